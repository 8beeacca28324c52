package xyz.evvivio.harp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.russhwolf.settings.Settings
import io.github.vinceglb.filekit.PlatformFile
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import xyz.evvivio.harp.data.ProfileInfo
import xyz.evvivio.harp.data.RecentProfiles
import xyz.evvivio.harp.data.readProfileInfo
import xyz.evvivio.harp.host.LocalDocumentsProvider

// Shared support of the UI tests: profile files in the stand-in document storage, remembered as recent
// profiles before MainActivity starts, opened from Home; system pickers answered as the system would.

/** A profile's org text: its properties and title, then the given sections (journals, documents...). */
fun profileText(name: String, body: String, uuid: String = "p-$name"): String =
    ":PROPERTIES:\n:ID: $uuid\n:HARP_TYPE: human\n:END:\n#+TITLE: $name\n\n$body"

/** A file of the stand-in storage (created with its parents when text is given). */
fun storageFile(path: String, text: String? = null): File =
    File(LocalDocumentsProvider.root, path).also { f -> text?.let { f.parentFile!!.mkdirs(); f.writeText(it) } }

/**
 * Writes the profile file [fileName] into the stand-in storage, with a `data` directory beside it
 * unless [withDataDir] is false, and remembers it as a recent profile, as opening it from Home does.
 */
fun storeProfile(fileName: String, text: String, withDataDir: Boolean = true): ProfileInfo = runBlocking {
    val file = storageFile(fileName, text)
    // With withDataDir false, the profile is read without a data directory.
    val dataDir = File(LocalDocumentsProvider.root, "data").takeIf { withDataDir }?.apply { mkdirs() }
    // Setup fails here if the profile cannot be read.
    val info = readProfileInfo(
        PlatformFile(LocalDocumentsProvider.documentUri(file)),
        dataDir?.let { PlatformFile(LocalDocumentsProvider.treeUri(it)) }
    ).getOrThrow()
    RecentProfiles().rememberProfile(info)
    info
}

/** Runs [prepare] before the activity of the next rule starts (`RuleChain.outerRule(Prepare { … }).around(rule)`). */
class Prepare(private val prepare: () -> Unit) : ExternalResource() {
    override fun before() {
        // Set before prepare runs, so every test starts with the intro flagged as shown.
        Settings().putBoolean("intro_shown", true)
        prepare()
    }
}

/** Opens the recent profile [name] from Home and waits until it has loaded (its name shows as the screen's title). */
fun ComposeTestRule.openProfile(name: String) {
    onNodeWithText(name).performClick()
    // Lets the click settle before polling.
    waitForIdle()
    waitRunning { onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
    waitForIdle()
}

/** Answers the picker (or camera) intent that the activity started last with [uri], or cancels it when null. */
fun answerPicker(activity: Activity, uri: Uri?) {
    shadowOf(Looper.getMainLooper()).idle() // the launch posted by the click
    val shadow = shadowOf(activity)
    // Fails the test when the click started no activity for result.
    val started = shadow.nextStartedActivityForResult ?: error("No picker was started")
    // A cancelled answer carries no intent data.
    shadow.receiveResult(
        started.intent,
        if (uri == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
        uri?.let { Intent().setData(it) }
    )
}

/**
 * Waits until [done] holds while the main looper runs (Robolectric's paused looper runs neither toasts posted
 * from other threads nor the view model's delayed write of the profile file inside `waitUntil` alone).
 */
fun ComposeTestRule.waitRunning(done: () -> Boolean) = waitUntil(10_000) {
    // Advances the main looper 100 ms per poll so that delayed and posted work can run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    done()
}

/**
 * Waits until the text of [file] satisfies [done] and returns it. An empty read is a write in progress, not a result:
 * the app truncates the profile file before it writes it.
 */
fun ComposeTestRule.waitForText(file: File, done: (String) -> Boolean): String {
    var text = ""
    // Keeps the last read, so the text returned is the one that satisfied done.
    waitRunning { text = file.readText(); text.isNotEmpty() && done(text) }
    return text
}
