package xyz.evvivio.harp.settings

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.evvivio.harp.MainActivity
import xyz.evvivio.harp.Prepare

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(Prepare {}).around(compose)

    private fun text(text: String) = compose.onNodeWithText(text)

    @Test
    fun languageAppliesAtOnceAndAtTheNextStart() {
        compose.onNodeWithContentDescription("Settings").performClick()
        text("Hindi").performClick()
        text("सेटिंग्स").assertIsDisplayed()
        compose.activityRule.scenario.recreate()
        compose.onNodeWithContentDescription("वापस").performClick()
        text("हाल की प्रोफ़ाइलें").assertIsDisplayed()
        compose.onNodeWithContentDescription("सेटिंग्स").performClick()
        text("अंग्रेज़ी").performClick()
        compose.onNodeWithContentDescription("Back").performClick()
        text("Recent profiles").assertIsDisplayed()
    }
}
