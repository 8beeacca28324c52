/*
 * UI tests for the Home screen: the intro, a Hindi locale, About, creating, opening and forgetting
 * profiles, and a file shared in by intent. The compose rule starts nothing by itself. Each test
 * calls launch, which sets the intro flag, clears the shared-files inbox and starts MainActivity
 * with the given intent through ActivityScenario. Pickers are answered through answer(), and work
 * that returns on the main looper is awaited with until(). Results are read back from
 * RecentProfiles, the files on disk and Robolectric's recorded toasts.
 */
package xyz.evvivio.harp.home

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.russhwolf.settings.Settings
import io.github.vinceglb.filekit.name
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import xyz.evvivio.harp.MainActivity
import xyz.evvivio.harp.answerPicker
import xyz.evvivio.harp.data.ProfileInfo
import xyz.evvivio.harp.data.ProfileType
import xyz.evvivio.harp.data.RecentProfiles
import xyz.evvivio.harp.data.SharedFilesInbox
import xyz.evvivio.harp.data.newProfileText
import xyz.evvivio.harp.host.LocalDocumentsProvider
import xyz.evvivio.harp.storageFile
import xyz.evvivio.harp.storeProfile

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun launch(intent: Intent = Intent(), introShown: Boolean = true) {
        // Written before launch so the activity reads the chosen value when it starts.
        Settings().putBoolean("intro_shown", introShown)
        // Cleared so that only the launch intent can leave a shared file pending.
        SharedFilesInbox.clear()
        // setClass points the intent at MainActivity while keeping any action, extras and type it
        // already has.
        scenario = ActivityScenario.launch(intent.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
    }

    private fun answer(uri: Uri) {
        // Idles first so the picker has been launched, then idles again so the app has handled the
        // result.
        compose.waitForIdle()
        scenario.onActivity { answerPicker(it, uri) }
        compose.waitForIdle()
    }
    private fun dir(path: String) = storageFile(path).apply { mkdirs() }
    private fun text(text: String) = compose.onNodeWithText(text)
    private fun inDialog(text: String) = compose.onNode(hasText(text) and hasAnyAncestor(isDialog()))
    /** Back from the profile screen, once it shows. */
    private fun back() {
        // Waits for the profile screen's Back button, then dispatches back through the activity's
        // dispatcher.
        until { compose.onAllNodesWithContentDescription("Back").fetchSemanticsNodes().isNotEmpty() }
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
    }
    private fun recent() = RecentProfiles().all()
    /** Waits for the app's work on other threads, which comes back on the main looper. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); condition() }

    @Test
    fun startsOnHomeWithTheIntroFirst() {
        launch(introShown = false)
        text("Private health records").assertIsDisplayed()
        text("Skip").performClick()
        listOf("Harp", "Recent profiles", "No recent profiles. Open or create one below.", "Open", "Create")
            .forEach { text(it).assertIsDisplayed() }
    }

    @Test
    @Config(qualifiers = "hi")
    fun hindiLocaleShowsHindiTexts() {
        launch()
        listOf("हाल की प्रोफ़ाइलें", "खोलें", "बनाएँ").forEach { text(it).assertIsDisplayed() }
    }

    @Test
    fun introStepsThroughAndIsNotShownAgainUntilAskedFromAbout() {
        launch(introShown = false)
        // Three Next clicks lead to the intro's last step.
        repeat(3) { text("Next").performClick() }
        text("Start with a profile").assertIsDisplayed()
        text("Get started").performClick()
        text("Recent profiles").assertIsDisplayed()
        // After Get started, the intro stays hidden across a recreate.
        scenario.recreate()
        text("Private health records").assertDoesNotExist()
        compose.onNodeWithContentDescription("About").performClick()
        text("Version 1.6.8 · GPL-v3").assertIsDisplayed()
        text("Issues").performClick()
        // Clicking Issues starts an activity. Robolectric records the intent, and the test checks
        // its action and URI.
        val link = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://issues.maker.example/harp"), link.action to link.data)
        text("View app intro again").performClick()
        text("Private health records").assertIsDisplayed()
    }

    @Test
    fun createsProfileFromTheFormAndDirectoryPicker() {
        val dir = dir("made")
        launch()
        text("Create").performClick()
        inDialog("Create").assertIsNotEnabled()
        compose.onNode(hasText("Profile name") and hasAnyAncestor(isDialog())).performTextInput("Ann Lee")
        // The file name field is prefilled from the profile name, for example "Ann Lee" becomes
        // harp-profile-ann-lee.org. Replacing it with a non-.org name triggers the error.
        compose.onNode(hasText("harp-profile-ann-lee.org")).performTextReplacement("ann.txt")
        text("The file name must end in .org").assertIsDisplayed()
        inDialog("Create").assertIsNotEnabled()
        compose.onNode(hasText("ann.txt")).performTextReplacement("ann.org")
        inDialog("Create").performClick()
        // After Create, the app asks for a directory, answered here with a tree URI.
        answer(LocalDocumentsProvider.treeUri(dir))
        until { recent().map { it.name } == listOf("Ann Lee") }
        // The file is created in the picked directory and carries the profile's title.
        assertTrue(File(dir, "ann.org").readText().contains("#+TITLE: Ann Lee"))
        back()
        text("Ann Lee").assertIsDisplayed()
    }

    @Test
    fun opensProfileWithOrWithoutDataDirectoryAndRefusesOthers() {
        // Only this file is a real profile; notes.org below is plain text.
        val file = storageFile("p/ann.org", newProfileText("Ann", "uuid-ann", ProfileType.HUMAN))
        launch()
        // Each open goes through the Open button, a Continue dialog and the document picker.
        fun open(file: File) {
            text("Open").performClick()
            inDialog("Continue").performClick()
            answer(LocalDocumentsProvider.documentUri(file))
        }
        open(storageFile("p/notes.org", "just notes\n"))
        // A file that is not a profile is refused with one toast and leaves no recent entry.
        inDialog("Skip").performClick()
        until { ShadowToast.shownToastCount() == 1 }
        assertEquals(emptyList<ProfileInfo>(), recent())
        open(file)
        inDialog("Continue").performClick()
        // The data-directory step refuses a directory not named data and explains why in a toast.
        answer(LocalDocumentsProvider.treeUri(dir("p/files")))
        assertEquals("Can't use files: pick a directory named data", ShadowToast.getTextOfLatestToast())
        open(file)
        inDialog("Skip").performClick()
        // Skipping the data directory still remembers the profile, with a null dataDir.
        until { recent().map { it.dataDir } == listOf(null) }
        // Returns to Home so the profile can be opened again below.
        back()
        open(file)
        inDialog("Continue").performClick()
        answer(LocalDocumentsProvider.treeUri(dir("p/data")))
        // A directory named data is accepted and recorded as the profile's dataDir.
        until { recent().map { it.dataDir?.name } == listOf("data") }
    }

    @Test
    fun forgetsRecentProfile() {
        storeProfile("tom.org", newProfileText("Tom", "uuid-tom", ProfileType.CAT))
        launch()
        // Tom is the only profile shown on Home, so there is exactly one Forget button.
        compose.onNodeWithContentDescription("Forget this profile").performClick()
        inDialog("Forget").performClick()
        // After confirming, Tom is gone from the screen and from stored recent profiles.
        text("Tom").assertDoesNotExist()
        assertEquals(emptyList<ProfileInfo>(), recent())
    }

    @Test
    fun sharedFileReachesTheChosenProfile() {
        storeProfile("tom.org", newProfileText("Tom", "uuid-tom", ProfileType.CAT))
        val shared = LocalDocumentsProvider.documentUri(storageFile("scan.pdf", "%PDF"))
        // ACTION_SEND with EXTRA_STREAM and a PDF type is what the app receives as a shared file.
        launch(Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, shared).setType("application/pdf"))
        // Continue stays disabled until a profile is chosen.
        inDialog("Continue").assertIsNotEnabled()
        inDialog("Profile").performClick()
        // The profile is picked from the dropdown popup, not the Tom text elsewhere.
        compose.onNode(hasText("Tom") and hasAnyAncestor(isPopup())).performClick()
        inDialog("Continue").performClick()
        // Continuing takes the file out of the inbox at once.
        assertEquals(null, SharedFilesInbox.pending.value)
        until { compose.onAllNodesWithText("scan.pdf").fetchSemanticsNodes().isNotEmpty() }
        // The shared file lands in a new document form of the chosen profile.
        text("New Document").assertIsDisplayed()
    }
}
