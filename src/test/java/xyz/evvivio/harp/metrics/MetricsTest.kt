/*
 * Tests for the Metrics screen: defining and editing metrics, quick-adding a value, refusing bad
 * input and listing values by date. BODY defines one metric, weight, with unit and ranges. Its
 * entries use #weight three times and #pulse once, with no pulse definition. openMetrics goes from
 * the profile to Metrics and waits for the weight card; each action is then checked against
 * ann.org and the shown texts.
 */
package xyz.evvivio.harp.metrics

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import xyz.evvivio.harp.MainActivity
import xyz.evvivio.harp.Prepare
import xyz.evvivio.harp.openProfile
import xyz.evvivio.harp.profileText
import xyz.evvivio.harp.storageFile
import xyz.evvivio.harp.storeProfile
import xyz.evvivio.harp.waitRunning

/**
 * Builds a journal entry block with the given ID, timestamp and body.
 */
private fun entry(id: String, stamp: String, text: String) = "*** [$stamp]\n:PROPERTIES:\n:ID: $id\n:END:\n$text\n"

/**
 * e-3 is the oldest entry but comes last in the file, so the date-order test can't pass by
 * following file order.
 */
private val BODY = "* Metadata\n** Sources\n\n** Metrics\n" +
    "*** Body weight    :body:\n:PROPERTIES:\n:TAG_ID: weight\n:UNIT: kg\n:RANGE: 0.0-200.0\n:HEALTHY_RANGE: 60.0-75.0\n:END:\n\n" +
    "* Journals\n** Main\n" +
    entry("e-1", "2024-03-01 Fri 09:30", "Morning #weight(72)") +
    entry("e-2", "2024-03-05 Tue 09:30", "Felt fine #weight(70.5) #pulse(60)") +
    entry("e-3", "2024-02-20 Tue 08:00", "#weight(73)") +
    "\n* Documents\n"

// The metric form needs more height than Robolectric's default screen; the width stays at 320dp
// (an AlertDialog with a text field never gets idle on a wider Robolectric screen).
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class MetricsTest {
    /**
     * The Config above applies to this rule's MainActivity.
     */
    private val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(Prepare { storeProfile("ann.org", profileText("Ann", BODY)) }).around(rule)

    private fun text() = storageFile("ann.org").readText()

    private fun until(condition: () -> Boolean) {
        // Waits for the condition, then for Compose to be idle, so the screen reflects the change
        // before the next step.
        rule.waitRunning(condition)
        rule.waitForIdle()
    }

    private fun openMetrics() {
        rule.openProfile("Ann")
        rule.onNodeWithText("Metrics").performClick()
        until { rule.onAllNodesWithText("Body weight").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun field(label: String): SemanticsNodeInteraction = rule.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun definesMetric() {
        openMetrics()
        rule.onNodeWithContentDescription("Define metric").performClick()
        rule.waitForIdle()
        field("Full name").performTextInput("Blood sugar")
        // Typed as "Sugar" but saved as the ID sugar, as the wait below shows.
        field("ID").performTextInput("Sugar")
        field("Unit").performTextInput("mg/dL")
        field("Min").performTextInput("0")
        // Whole numbers are written with one decimal, so 0 and 500 become 0.0-500.0.
        field("Max").performTextInput("500")
        field("Healthy min").performTextInput("70")
        field("Healthy max").performTextInput("140")
        rule.onNodeWithText("Save").performClick()
        until { "TAG_ID: sugar" in text() }
        val metrics = text().substringAfter("** Metrics").substringBefore("* Journals")
        // The message prints the metrics section when the check fails.
        assertTrue(metrics, "*** Blood sugar" in metrics && ":UNIT: mg/dL\n:RANGE: 0.0-500.0\n:HEALTHY_RANGE: 70.0-140.0" in metrics)
    }

    @Test
    fun editsMetricAndDefinesOneUsedButUndefined() {
        openMetrics()
        // pulse is used in an entry but not defined: its card shows the id, and defining it keeps the id
        rule.onAllNodesWithText("Edit")[1].performClick()
        rule.waitForIdle()
        field("Full name").performTextClearance()
        field("Full name").performTextInput("Pulse rate")
        field("Unit").performTextInput("bpm")
        rule.onNodeWithText("Save").performClick()
        until { "*** Pulse rate" in text() }
        assertTrue(":TAG_ID: pulse\n:UNIT: bpm" in text())
        // The latest pulse value, 60 from e-2, now shows with the new unit.
        rule.onNodeWithText("60.0 bpm").assertExists()

        // Edit index 0 is the weight metric.
        rule.onAllNodesWithText("Edit")[0].performClick()
        rule.waitForIdle()
        field("Unit").performTextClearance()
        field("Unit").performTextInput("lb")
        rule.onNodeWithText("Save").performClick()
        until { ":UNIT: lb" in text() }
        // edited in place: still one weight metric, its tags kept
        assertEquals(1, Regex(":TAG_ID: weight").findAll(text()).count())
        assertTrue("*** Body weight    :body:" in text())
    }

    @Test
    fun quickAddsValue() {
        openMetrics()
        rule.onAllNodesWithText("Add")[0].performClick()
        rule.waitForIdle()
        // The value field is labelled with the metric's ID.
        field("weight").performTextInput("69.5")
        rule.onNodeWithText("Confirm").performClick()
        until { "#weight(69.5)" in text() }
        // The quick-added value is written into the Main journal.
        assertTrue(text().substringAfter("** Main").contains("#weight(69.5)"))
        rule.onNodeWithText("69.5 kg").assertExists()
    }

    @Test
    fun refusesNonNumber() {
        openMetrics()
        rule.onAllNodesWithText("Add")[0].performClick()
        rule.waitForIdle()
        // "7x" fails to parse, so the error shows and Confirm stays disabled.
        field("weight").performTextInput("7x")
        rule.onNodeWithText("Enter a valid number").assertExists()
        rule.onNodeWithText("Confirm").assertIsNotEnabled()
    }

    @Test
    fun showsValuesOfEntriesInDateOrder() {
        openMetrics()
        rule.onAllNodesWithText("All entries")[0].performClick()
        rule.waitForIdle()
        // Collects the text of every node showing " kg". e-2 is the latest (70.5), and it shows
        // once as the card's latest value and again at the head of the list. Then come e-1 (72.0)
        // and e-3 (73.0), against file order e-1, e-2, e-3.
        val shown = rule.onAllNodes(hasText(" kg", substring = true)).fetchSemanticsNodes()
            .map { it.config[SemanticsProperties.Text].joinToString() }
        // the latest value, then all values, latest first
        assertEquals(listOf("70.5 kg", "70.5 kg", "72.0 kg", "73.0 kg"), shown)
    }
}
