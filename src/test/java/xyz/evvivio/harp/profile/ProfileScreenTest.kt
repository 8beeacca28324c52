/*
 * Exercises the profile screen through its UI. PROFILE_BODY holds one metric, two journals and one
 * document, and it is stored as two profiles: one with a data directory and one without. The tests
 * open a profile from the start screen, switch views, filter by search text and by tag, and act on
 * a long-press selection through the More menu. Edits are checked by polling the stored profile
 * file until its text shows the change, because the file is written only after the action returns.
 */
package xyz.evvivio.harp.profile

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.SpanStyle
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import xyz.evvivio.harp.MainActivity
import xyz.evvivio.harp.Prepare
import xyz.evvivio.harp.answerPicker
import xyz.evvivio.harp.data.RecentProfiles
import xyz.evvivio.harp.host.LocalDocumentsProvider
import xyz.evvivio.harp.openProfile
import xyz.evvivio.harp.screens.buildHighlightedString
import xyz.evvivio.harp.profileText
import xyz.evvivio.harp.storageFile
import xyz.evvivio.harp.storeProfile
import xyz.evvivio.harp.waitForText
import xyz.evvivio.harp.waitRunning

/** A profile with a metric, two journals (three entries in Main) and a document with an attachment. */
val PROFILE_BODY = """
    |* Metadata
    |** Sources
    |
    |** Metrics
    |*** Weight
    |:PROPERTIES:
    |:TAG_ID: weight
    |:UNIT: kg
    |:RANGE: null-null
    |:HEALTHY_RANGE: null-null
    |:END:
    |
    |* Journals
    |** Main
    |*** [2024-03-05 Tue 09:30]
    |:PROPERTIES:
    |:ID: e1aaaa
    |:END:
    |Morning walk #exercise [[attachment:map.png]]
    |*** [2024-03-04 Mon 08:00]
    |:PROPERTIES:
    |:ID: e2bbbb
    |:END:
    |Headache again #pain
    |*** [2024-03-03 Sun 08:00]
    |:PROPERTIES:
    |:ID: e3cccc
    |:END:
    |Slept well #weight(70)
    |** Travel
    |
    |* Documents
    |** Blood report
    |:PROPERTIES:
    |:ID: d1dddd
    |:DATE: [2024-03-01 Fri 10:00]
    |:ATTACHMENTS: [[attachment:report.pdf]]
    |:END:
    |""".trimMargin()

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ProfileScreenTest {
    val compose = createAndroidComposeRule<MainActivity>()
    // This is assigned in the Prepare block, so it is set before any test body runs; the tests
    // read it to see what the screen wrote.
    lateinit var file: File

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(Prepare {
        storeProfile("tom.org", profileText("Tom", PROFILE_BODY))
        file = storageFile("tom.org")
        // This profile uses the same body under its own uuid, and withDataDir = false leaves it
        // without a data directory, which is the case profileWithoutDataDirectoryGetsOne starts
        // from.
        storeProfile("rex.org", profileText("Rex", PROFILE_BODY, uuid = "p-rex"), withDataDir = false)
    }).around(compose)

    private fun open(name: String = "Tom") = compose.openProfile(name)

    // The helper polls the file until done accepts its text and returns that text, which the
    // delete test inspects further.
    private fun waitForFile(done: (String) -> Boolean) = compose.waitForText(file, done)

    // It counts matching nodes instead of asserting, so checks for absence do not throw; the
    // substring match also finds entry lines that carry tags after the words.
    private fun exists(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    // A long press at a point inside the node starts or extends the selection.
    private fun select(text: String) = compose.onNodeWithText(text, substring = true).performTouchInput { longClick(Offset(10f, 10f)) }

    private fun selectionAction(action: String) {
        // Selection actions sit behind the overflow menu with the content description "More".
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText(action).performClick()
    }

    @Test
    fun opensJournalAndSwitchesViews() {
        open()
        // The journal view is shown first, with the entries of the first journal.
        assertTrue(exists("Headache again") && exists("Slept well"))
        compose.onNodeWithText("Metrics").performClick()
        compose.onNodeWithText("Weight", substring = true).assertIsDisplayed()
        compose.onNodeWithText("Documents").performClick()
        compose.onNodeWithText("Blood report").assertIsDisplayed()
        compose.onNodeWithText("Journals").performClick()
        compose.onNodeWithText("Morning walk", substring = true).assertIsDisplayed()
    }

    @Test
    fun searchAndTagNarrowTheEntries() {
        open()
        // onNode needs a single match, so the search box is the only node on screen with a
        // set-text action.
        compose.onNode(hasSetTextAction()).performTextInput("walk")
        // The wait lets the filtered list recompose before nodes are counted.
        compose.waitForIdle()
        assertTrue(exists("Morning walk") && !exists("Headache again"))
        // Highlights stand on the searched words where lower case changes a text's length
        val highlighted = buildHighlightedString("İ walk", "walk", SpanStyle())
        assertEquals("walk", highlighted.spanStyles.single().let { highlighted.text.substring(it.start, it.end) })
        // The search is cleared first so that the tag filter alone decides which entries remain.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNodeWithText("Filter by tags").performClick()
        // "#pain" also appears as text inside an entry, so isSelectable picks the filter chip
        // rather than the entry line.
        compose.onNode(hasText("#pain") and isSelectable()).performClick()
        compose.waitForIdle()
        assertTrue(exists("Headache again") && !exists("Morning walk") && !exists("Slept well"))
    }

    @Test
    fun deletesTheSelectedEntries() {
        open()
        select("Morning walk")
        // Once selection mode is on, a plain tap adds a second entry.
        compose.onNodeWithText("Headache again", substring = true).performClick()
        selectionAction("Delete")
        // onNodeWithText needs a single match, so by this point only the confirm button of the
        // dialog carries "Delete".
        compose.onNodeWithText("Delete").performClick()
        // e1aaaa is the ID of the Morning walk entry; the returned text must also lack the other
        // selected entry (e2bbbb) and still hold the unselected one.
        val text = waitForFile { "e1aaaa" !in it }
        assertTrue("e2bbbb" !in text && "Slept well" in text)
    }

    @Test
    fun movesTheSelectedEntryToAnotherJournal() {
        open()
        select("Slept well")
        selectionAction("Move")
        compose.onNodeWithText("Travel").performClick()
        // Choosing Travel only marks the target, and the dialog's Move button carries out the
        // move.
        compose.onNodeWithText("Move").performClick()
        // The text after "** Travel" also covers the Documents section, which holds neither entry
        // text, so a match there means the entry landed in Travel.
        waitForFile { "Slept well" in it.substringAfter("** Travel") }
        // The unselected entry must stay in Main and not be carried along.
        assertTrue("Morning walk" !in file.readText().substringAfter("** Travel"))
    }

    @Test
    fun profileWithoutDataDirectoryGetsOne() {
        open("Rex")
        // "Set" offers to choose a data directory, and "Continue" opens the folder picker, which
        // is answered with a tree URI for the data folder under the documents root.
        compose.onNodeWithText("Set").performClick()
        compose.onNodeWithText("Continue").performClick()
        answerPicker(compose.activity, LocalDocumentsProvider.treeUri(File(LocalDocumentsProvider.root, "data")))
        // The test polls the stored recent-profile record, found by uuid, until it carries a data
        // directory.
        compose.waitRunning { RecentProfiles().all().single { it.uuid == "p-rex" }.dataDir != null }
        // Once the profile has a data directory, the prompt to set one disappears.
        compose.onNodeWithText("Set").assertDoesNotExist()
    }
}
