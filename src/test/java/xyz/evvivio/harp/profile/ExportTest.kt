/*
 * Drives the export flow of the profile screen from end to end under Robolectric. The rule chain
 * first stores a profile file and one attachment for an entry and for a document, then starts the
 * main activity. Each test long-presses a journal entry, adds the document from the Documents view
 * and opens the export dialog. The test then confirms the dialog and answers the system file saver
 * with a new file. That file is read back as a ZIP archive for HTML or parsed as Org text, and the
 * test checks that only the selected items and their attachments were written.
 */
package xyz.evvivio.harp.profile

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import java.io.File
import java.util.zip.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import xyz.evvivio.harp.MainActivity
import xyz.evvivio.harp.Prepare
import xyz.evvivio.harp.answerPicker
import xyz.evvivio.harp.data.orgLineToString
import xyz.evvivio.harp.host.LocalDocumentsProvider
import xyz.evvivio.harp.openProfile
import xyz.evvivio.harp.profileText
import xyz.evvivio.harp.storageFile
import xyz.evvivio.harp.storeProfile
import xyz.evvivio.harp.waitRunning
import xyz.evvivio.orgmode.OrgSection
import xyz.evvivio.orgmode.lexer.OrgLexer
import xyz.evvivio.orgmode.parse

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ExportTest {
    /**
     * This is not a rule by itself: it runs inside the chain below, so the activity starts only
     * after Prepare has stored the files.
     */
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Prepare is the outer rule, so the profile and attachments exist before the compose rule
     * launches MainActivity; with the order reversed, the activity would start on empty storage.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(Prepare {
        storeProfile("tom.org", profileText("Tom", PROFILE_BODY))
        // The two attachment paths repeat the IDs e1aaaa and d1dddd from PROFILE_BODY, split after
        // two characters, and the ZIP entry names asserted below repeat these paths.
        storageFile("data/e1/aaaa/map.png", "PNG")
        storageFile("data/d1/dddd/report.pdf", "PDF")
    }).around(compose)

    /** Selects an entry and the document, and opens the export dialog. */
    private fun selectAndOpenExport(entry: String) {
        compose.openProfile("Tom")
        // The long press starts a selection; the selection survives the switch to the Documents
        // view, so the document's long press adds to it.
        compose.onNodeWithText(entry, substring = true).performTouchInput { longClick(Offset(10f, 10f)) }
        compose.onNodeWithText("Documents").performClick()
        compose.onNodeWithText("Blood report").performTouchInput { longClick(Offset(10f, 10f)) }
        compose.onNodeWithText("Export").performClick()
    }

    /** Confirms the dialog and answers the saver with a new file named [name]; returns it once written. */
    private fun export(name: String): File {
        // The dialog's confirm button has the same text as the menu action that opened it, so the
        // match is limited to nodes inside a dialog.
        compose.onNode(hasText("Export") and hasAnyAncestor(isDialog())).performClick()
        // The empty file is created first so that it has a document URI the picker answer can
        // return.
        val out = storageFile(name, "")
        answerPicker(compose.activity, LocalDocumentsProvider.documentUri(out))
        // The write finishes after the click returns, and the toast is the sign that the file is
        // complete before it is read.
        compose.waitRunning { ShadowToast.getTextOfLatestToast() == "File written" }
        return out
    }

    @Test
    fun exportsHtmlZipWithAttachments() {
        selectAndOpenExport("Morning walk")
        val zip = ZipFile(export("export.zip"))
        // The names are compared as a set: the archive must hold exactly the HTML page plus each
        // selected item's attachment, in any order.
        val names = zip.entries().toList().map { it.name }.toSet()
        assertEquals(setOf("index.html", "data/e1/aaaa/map.png", "data/d1/dddd/report.pdf"), names)
        val html = zip.getInputStream(zip.getEntry("index.html")).reader().readText()
        // "Headache" occurs only in an entry that is not selected, so its absence shows that
        // nothing outside the selection was exported.
        assertTrue("Morning walk" in html && "Blood report" in html && "Headache" !in html)
    }

    @Test
    fun exportsOrgTextOfTheSelection() {
        selectAndOpenExport("Headache again")
        // The format control opens on HTML, and choosing TEXT switches the export to Org text.
        compose.onNodeWithText("HTML").performClick()
        compose.onNodeWithText("TEXT").performClick()
        compose.onNodeWithText("Description of the export (optional)").performTextInput("For the vet")
        val doc = parse(OrgLexer(export("export.org").readText()).tokenize())!!
        // The helper finds the top-level heading by title and walks its subtree one level at a
        // time: generateSequence starts from that section, each step collects the child sections
        // of the previous level, and the walk stops at the first empty level. For example,
        // ids("Journals", 3) visits Journals, then Main and Travel, then the entries, and keeps
        // the ID property of each level-3 heading.
        fun ids(title: String, level: Int): List<String> = doc.content.single { orgLineToString(it.heading.title).trim() == title }
            .let { s -> generateSequence(listOf(s)) { l -> l.flatMap { it.body.filterIsInstance<OrgSection>() }.ifEmpty { null } }.flatten() }
            .filter { it.heading.level.level == level }
            .map { orgLineToString(it.heading.properties!!.map["ID"]!!).trim() }
            .toList()
        // Only the selected entry appears at entry level 3 under Journals, and only the selected
        // document appears at level 2 under Documents.
        assertEquals(listOf("e2bbbb"), ids("Journals", 3))
        assertEquals(listOf("d1dddd"), ids("Documents", 2))
        // The optional description is written as a #+DESCRIPTION keyword in the preamble, ahead of
        // the first heading.
        assertTrue(doc.preamble.tokens.joinToString("") { it.text }.contains("#+DESCRIPTION: For the vet"))
    }
}
