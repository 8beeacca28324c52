/*
 * A suspend callable handed to scope.launch that adds one document through the view model and
 * shows a toast when the returned Result holds an error. It then clears the pending shared files
 * and hides the form sheet by writing through the two MutableState holders it shares with
 * ProfileScreen.
 */
package xyz.evvivio.harp.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import io.github.vinceglb.filekit.PlatformFile
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.Document
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

internal class AddDocument(
    private val profileViewModel: ProfileViewModel,
    private val document: Document,
    private val pendingSharedFilesDelegate: MutableState<List<PlatformFile>>,
    private val showFormSheetDelegate: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    private var pendingSharedFiles by pendingSharedFilesDelegate
    private var showFormSheet by showFormSheetDelegate

    override suspend fun invoke(scope: CoroutineScope) {
        val result = profileViewModel.addDocument(document)
        result.exceptionOrNull()?.let { e ->
            toastNotify(e.message ?: "Unable to add document")
        }
        // Both resets run after a failure too, so the sheet closes and the shared files are
        // dropped whether or not the add succeeded.
        pendingSharedFiles = emptyList()
        showFormSheet = false
    }
}
