// The start command (README, "Start"), not a test: it launches MainActivity under Robolectric with the stand-ins
// (HostApplication, LocalDocumentsProvider) as a device would launch it, prints the texts on the screen (the
// Compose semantics trees of its windows) and writes a PNG screenshot. With -Dharp.start.share=<file>[,<file>...]
// the files are put into the stand-in document storage and handed to the activity in a SEND (one file) or
// SEND_MULTIPLE intent, as another app shares them. -Dharp.start.png=<file> names the screenshot (start.png).
package xyz.evvivio.harp.host

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import xyz.evvivio.harp.MainActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        val shared = System.getProperty("harp.start.share").orEmpty().split(',').filter { it.isNotBlank() }.map {
            val file = File(it)
            LocalDocumentsProvider.documentUri(file.copyTo(File(LocalDocumentsProvider.root, file.name), true))
        }
        if (shared.size == 1) {
            intent.setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, shared[0])
        } else if (shared.size > 1) {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList<Uri>(shared))
        }
        ActivityScenario.launch<MainActivity>(intent.setType("*/*")).use {
            compose.waitForIdle()
            compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { printTexts(it) }
            // The windows (the activity's, then its dialogs') drawn as the system shows them: dialogs centred over a dim
            val global = WindowManagerGlobal.getInstance()
            val windows = global.viewRootNames.map { global.getRootView(it) }
            val screen = Bitmap.createBitmap(windows[0].width, windows[0].height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(screen)
            windows.forEachIndexed { i, view ->
                if (i > 0) canvas.drawColor(0x99000000.toInt())
                canvas.save()
                canvas.translate((screen.width - view.width) / 2f, (screen.height - view.height) / 2f)
                view.draw(canvas)
                canvas.restore()
            }
            val png = File(System.getProperty("harp.start.png") ?: "start.png").absoluteFile
            png.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: $png")
        }
    }

    private fun printTexts(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { println("[$it]") }
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it) }
        node.children.forEach { printTexts(it) }
    }
}
