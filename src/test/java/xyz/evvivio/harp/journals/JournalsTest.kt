/*
 * Tests for journals and their entries in a profile. TEXT gives Main two entries, E1 and E2, and
 * an empty Diet journal, and Prepare stores old.pdf as E2's attachment. Journal actions go through
 * the management dialog (manage) and entry actions through each entry's Options menu (entryMenu).
 * Each change is checked by waitFile polling ann.org until the expected text appears, or by
 * waitToast for a refused input.
 */
package xyz.evvivio.harp.journals

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import xyz.evvivio.harp.MainActivity
import xyz.evvivio.harp.Prepare
import xyz.evvivio.harp.answerPicker
import xyz.evvivio.harp.host.LocalDocumentsProvider
import xyz.evvivio.harp.openProfile
import xyz.evvivio.harp.profileText
import xyz.evvivio.harp.storageFile
import xyz.evvivio.harp.storeProfile
import xyz.evvivio.harp.waitForText
import xyz.evvivio.harp.waitRunning

private const val E1 = "*** [2024-03-05 Tue 09:30]\n:PROPERTIES:\n:ID: e-1\n:END:\nFirst #a\n"
/**
 * E2 carries the ATTACH tag and a link to old.pdf, the file Prepare writes under data/e-/2 (the
 * ID's first two characters, then the rest).
 */
private const val E2 = "*** [2024-03-06 Wed 10:00]    :ATTACH:\n:PROPERTIES:\n:ID: e-2\n:END:\nScan [[attachment:old.pdf]]\n"
/**
 * Main holds E1 then E2; Diet has no entries, which switchJournal relies on.
 */
private val TEXT = profileText("Ann", "* Metadata\n** Sources\n\n** Metrics\n\n* Journals\n** Main\n$E1$E2** Diet\n\n* Documents\n")

// Journals and their entries, through the app's start: Home, the profile, its journals view
@RunWith(RobolectricTestRunner::class)
class JournalsTest {
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(Prepare {
        storeProfile("ann.org", TEXT)
        storageFile("data/e-/2/old.pdf", "old")
    }).around(rule)

    // A getter, so each use rereads the file and sees the latest write.
    private val text get() = storageFile("ann.org").readText()

    private fun waitFile(check: (String) -> Boolean) = rule.waitForText(storageFile("ann.org"), check)

    // Polls until the most recent toast has exactly this text.
    private fun waitToast(message: String) = rule.waitRunning { ShadowToast.getTextOfLatestToast() == message }

    private fun open() = rule.openProfile("Ann")

    // With no index only the dialog opens. 0 or 1 then picks the first or second journal's own
    // Options button.
    private fun manage(journalOptionsIdx: Int? = null) {
        open()
        rule.onAllNodesWithContentDescription("Options")[0].performClick()
        // The dialog's two journal rows come last, after the selector's and the entries' buttons
        val options = rule.onAllNodesWithContentDescription("Options")
        // Counts from the end: with five Options buttons, index 1 gives 5 - 2 + 1 = 4, the last,
        // which is Diet's row.
        journalOptionsIdx?.let { options[options.fetchSemanticsNodes().size - 2 + it].performClick() }
    }

    private fun entryMenu(item: String) {
        open()
        // The entries come newest first: e-2's button follows the selector's
        rule.onAllNodesWithContentDescription("Options")[1].performClick()
        // Picks an item from the menu that the click above opened.
        rule.onNodeWithText(item).performClick()
    }

    private fun typeName(name: String) {
        val field = rule.onNode(hasSetTextAction() and hasText("Journal name"))
        // Cleared first, since the field may be prefilled, for example with the current name when
        // renaming.
        field.performTextClearance()
        field.performTextInput(name)
    }

    @Test
    fun switchJournal() {
        open()
        rule.onNodeWithText("Main").performClick()
        // Choosing Diet from the selector shows its empty list.
        rule.onNodeWithText("Diet").performClick()
        rule.onNodeWithText("No entries in this Journal").assertExists()
    }

    @Test
    fun createJournal() {
        manage()
        rule.onNodeWithText("Create New Journal").performClick()
        typeName("Main")
        rule.onNodeWithText("Create").performClick()
        // A duplicate name is refused with a toast. The dialog stays open, so the name can be
        // retyped.
        waitToast("Journal 'Main' already exists, pick another name")
        typeName("Meds")
        rule.onNodeWithText("Create").performClick()
        waitFile { "** Meds\n" in it }
        // The refused attempt did not add a second Main heading.
        assertEquals(1, Regex("\\*\\* Main\n").findAll(text).count())
    }

    @Test
    fun renameJournal() {
        manage(1)
        rule.onNodeWithText("Rename").performClick()
        typeName("Food")
        rule.onNodeWithText("Rename").performClick()
        waitFile { "** Food\n" in it }
        assertFalse("Diet" in text)
    }

    @Test
    fun deleteJournal() {
        manage(1)
        rule.onNodeWithText("Delete").performClick()
        // onLast picks the confirmation dialog's Delete button over the menu item.
        rule.onAllNodesWithText("Delete").onLast().performClick()
        // Deleting Diet leaves Main's entries as they were.
        assertTrue(E1 in waitFile { "Diet" !in it })
    }

    @Test
    fun setDefaultJournal() {
        manage(1)
        rule.onNodeWithText("Set as Default").performClick()
        // Passes only when Diet's heading exists, since indexOf gives -1 when it doesn't, and
        // comes before Main's.
        waitFile { it.indexOf("** Diet") in 0 until it.indexOf("** Main") }
        // The shown journal stays Main
        rule.onNodeWithText("Scan", substring = true).assertExists()
    }

    @Test
    fun reorderJournals() {
        manage()
        // onLast targets Diet's row in the dialog rather than the selector. A drag of 300 pixels
        // upward moves it above Main.
        rule.onAllNodesWithText("Diet").onLast().performTouchInput { down(center); moveBy(Offset(0f, -300f)); up() }
        waitFile { it.indexOf("** Diet") in 0 until it.indexOf("** Main") }
    }

    @Test
    fun addEntry() {
        open()
        rule.onNodeWithContentDescription("Add entry").performClick()
        // The last text field is the entry body; the text uses plain and valued tags.
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput("Ran #run #weight(70) ")
        rule.onNodeWithContentDescription("Add file").performClick()
        answerPicker(rule.activity, LocalDocumentsProvider.documentUri(storageFile("in/scan.pdf", "PDF")))
        rule.onNodeWithText("Save").performScrollTo().performClick()
        waitFile { "Ran #run #weight(70) [[attachment:scan.pdf]]" in it }
        // Picks the new entry's ID: the existing IDs e-1 and e-2 are short, so the first ID longer
        // than 30 characters is the new one.
        val id = Regex(":ID: (.*)\n").findAll(text).map { it.groupValues[1] }.first { it.length > 30 }
        assertEquals("PDF", storageFile("data/${id.take(2)}/${id.drop(2)}/scan.pdf").readText())
        // The new entry gets an ATTACH-tagged heading, like E2.
        assertTrue(Regex("\\*\\*\\* \\[.*]    :ATTACH:\n:PROPERTIES:\n:ID: $id").containsMatchIn(text))
    }

    @Test
    fun emptyEntryIsRefused() {
        open()
        rule.onNodeWithContentDescription("Add entry").performClick()
        rule.onNodeWithText("Save").performScrollTo().performClick()
        waitToast("Text can't be empty")
        // The form stays open after the refusal.
        rule.onNodeWithText("Save").assertExists()
    }

    @Test
    fun editEntry() {
        entryMenu("Edit")
        // Typed text is appended to E2's existing body.
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput(" #b")
        rule.onNodeWithText("Save").performScrollTo().performClick()
        waitFile { "Scan [[attachment:old.pdf]] #b\n" in it }
        // Only one e-2 block exists afterwards, so the edit replaced the entry instead of copying
        // it.
        assertEquals(1, text.split(":ID: e-2").size - 1)
        // Editing keeps the attachment file.
        assertTrue(storageFile("data/e-/2/old.pdf").exists())
    }

    @Test
    fun moveEntry() {
        entryMenu("Move")
        rule.onNodeWithText("Diet").performClick()
        // onLast is the dialog's confirming Move button.
        rule.onAllNodesWithText("Move").onLast().performClick()
        // E2 now comes after the Diet heading, while E1 stays in Main.
        waitFile { it.indexOf(":ID: e-2") > it.indexOf("** Diet") }
        assertTrue(E1 in text)
    }

    @Test
    fun deleteEntryWithItsFile() {
        entryMenu("Delete")
        rule.onAllNodesWithText("Delete").onLast().performClick()
        waitFile { "e-2" !in it }
        // Deleting the entry removes its attachment from disk too.
        assertFalse(storageFile("data/e-/2/old.pdf").exists())
    }
}
