package xyz.evvivio.harp.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import io.github.vinceglb.filekit.PlatformFile

import kotlinx.coroutines.CoroutineScope

import xyz.evvivio.harp.data.Profile

/* Once a profile is loaded and shared files are pending, switch to the third tab and
 * show the form sheet.
 */
internal class ShowFormForSharedFiles(
    private val profile: State<Profile?>,
    private val pendingSharedFiles: MutableState<List<PlatformFile>>,
    private val selectedNavIndex: MutableIntState,
    private val showFormSheet: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing until a profile is loaded and at least one shared file is pending.
        if (profile.value != null && pendingSharedFiles.value.isNotEmpty()) {
            // Index 2 is the third tab.
            selectedNavIndex.intValue = 2
            showFormSheet.value = true
        }
    }
}
