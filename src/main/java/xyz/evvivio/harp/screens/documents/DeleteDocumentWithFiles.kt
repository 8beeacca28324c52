/*
 * Removes a document together with its stored asset files, and runs as a suspend lambda that takes
 * a coroutine scope. It resolves each asset's path under the directory held in dataDir and deletes
 * those files. It then asks the view model to drop the entry, and finally closes the confirmation
 * dialog and dropdown through the shared MutableStates. Failures are reported by toast rather than
 * thrown.
 */
package xyz.evvivio.harp.screens.documents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.delete

import kotlinx.coroutines.CoroutineScope

import xyz.evvivio.harp.data.Document
import xyz.evvivio.harp.data.filePath
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

// Deletes the document's asset files, then the document entry itself.
internal class DeleteDocumentWithFiles(
    private val document: Document,
    private val noAttachedAssets: String,
    private val dataDirectoryNotSet: String,
    private val viewModel: ProfileViewModel,
    private val dataDir: State<PlatformFile?>,
    private val unableResolvePathForNameTmpl: String,
    private val unableDeleteDocument: String,
    private val showDeleteConfirmation: MutableState<Boolean>,
    private val dropdownExpanded: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no assets it only shows a toast and falls through: the loop then does nothing, and
        // the entry is still deleted.
        if (document.assets.isEmpty()) {
            toastNotify(noAttachedAssets)
        } else if (dataDir.value == null) {
            toastNotify(dataDirectoryNotSet)
            // Returning here leaves both files and entry untouched, and the dialog stays open.
            return
        }

        for (asset in document.assets) {
            val res = asset.filePath(document.uuid, dataDir.value!!)
            if (res.isFailure) {
                toastNotify(unableResolvePathForNameTmpl.format(asset.fileName))
                // An unresolved path skips only that asset; the entry is deleted anyway, so its
                // file may remain on disk.
                continue
            }

            // With mustExist = false, a file that is already gone does not count as an error.
            res.getOrThrow().delete(mustExist = false)
        }

        val result = viewModel.deleteDocument(document)
        result.exceptionOrNull()?.also {
            toastNotify(it.message ?: unableDeleteDocument)
        }

        showDeleteConfirmation.value = false
        dropdownExpanded.value = false
    }
}
