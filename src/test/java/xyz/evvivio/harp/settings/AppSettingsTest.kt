/*
 * Checks that choosing a language in settings relabels the screens at once, that the choice
 * survives a recreated activity, and that it reaches the profile screen's digits; switching back
 * to English restores Latin digits.
 */
package xyz.evvivio.harp.settings

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import xyz.evvivio.harp.MainActivity
import xyz.evvivio.harp.Prepare
import xyz.evvivio.harp.openProfile
import xyz.evvivio.harp.profileText
import xyz.evvivio.harp.storeProfile

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(Prepare {
        // A minimal profile with a single timestamped entry gives the profile screen digits to
        // render in each language.
        storeProfile("ann.org", profileText("Ann", "* Metadata\n* Journals\n** Main\n*** [2024-03-05 Tue 09:30]\n:PROPERTIES:\n:ID: e1\n:END:\nWalked\n* Documents\n"))
    }).around(compose)

    private fun text(text: String) = compose.onNodeWithText(text)
    private fun button(description: String) = compose.onNodeWithContentDescription(description).performClick()
    /**
     * Each poll idles the main looper so that posted work runs, and the wait gives up after 10 000
     * ms.
     */
    private fun shows(text: String) =
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun languageAppliesAtOnceAndAtTheNextStart() {
        button("Settings")
        text("Hindi").performClick()
        text("सेटिंग्स").assertIsDisplayed()
        // Recreating the activity checks that the chosen language is applied again when the
        // activity starts anew, not only kept in the old instance.
        compose.activityRule.scenario.recreate()
        button("वापस")
        text("हाल की प्रोफ़ाइलें").assertIsDisplayed()
        compose.openProfile("Ann")
        // In this language the entry's timestamp is shown with Devanagari digits; after the switch
        // back, Latin digits must appear.
        shows("२०२४")
        button("सेटिंग्स")
        text("अंग्रेज़ी").performClick()
        button("Back")
        shows("2024")
    }
}
