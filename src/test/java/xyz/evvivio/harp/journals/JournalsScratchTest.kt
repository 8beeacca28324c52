package xyz.evvivio.harp.journals

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.manualFileKitCoreInitialization
import java.io.File
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import xyz.evvivio.harp.data.appContext
import xyz.evvivio.harp.host.LocalDocumentsProvider
import xyz.evvivio.harp.screens.journals.JournalView
import xyz.evvivio.harp.viewmodel.ProfileViewModel

@RunWith(RobolectricTestRunner::class)
class JournalsScratchTest {
    @get:Rule val rule = createComposeRule()

    val org = """
        |:PROPERTIES:
        |:ID: 1234
        |:HARP_TYPE: person
        |:END:
        |#+TITLE: Test
        |
        |* Metadata
        |** Sources
        |
        |** Metrics
        |
        |* Journals
        |** Main
        |*** [2024-03-05 Tue 09:30]
        |:PROPERTIES:
        |:ID: abcdef12
        |:END:
        |Felt #tired today #weight(70.5)
        |** Other
        |
        |* Documents
        |""".trimMargin()

    @Test
    fun flow() {
        appContext = ApplicationProvider.getApplicationContext()
        FileKit.manualFileKitCoreInitialization(appContext)
        val vm = ProfileViewModel()
        vm._buffer.value = org
        val data = File(LocalDocumentsProvider.root, "p/data").apply { mkdirs() }
        vm.setDataDirPath(PlatformFile(LocalDocumentsProvider.treeUri(data)))
        rule.setContent {
            val profile by vm.profile.collectAsState()
            profile?.let { JournalView(it.journals, vm) }
        }
        rule.waitUntil(5000) { vm.profile.value != null }
        rule.onRoot().printToLog("TREE")
        rule.onNodeWithText("Felt", substring = true).assertExists()
        // create journal
        rule.onAllNodesWithContentDescription("Options")[0].performClick()
        rule.onNodeWithText("Create New Journal").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Meds")
        rule.onNodeWithText("Create").performClick()
        rule.waitUntil(5000) { vm.buffer.value!!.contains("** Meds") }
        println("TOAST " + ShadowToast.getTextOfLatestToast())
        println(vm.buffer.value)
    }
}
