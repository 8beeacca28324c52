/*
 * Deletes a journal entry after first removing its attachment files from the data directory,
 * packaged as a suspend action that takes a coroutine scope. It reads the directory from
 * caller-owned state, and on completion writes to the caller's state to close the confirmation
 * dialog and the dropdown.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.delete
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.JournalEntry
import xyz.evvivio.harp.data.filePath
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

internal class DeleteEntryWithFiles(
    private val entry: JournalEntry,
    private val dataDirectoryNotSetDeleteFiles: String,
    private val viewModel: ProfileViewModel,
    private val dataDir: State<PlatformFile?>,
    private val unableDeleteAttachmentNameTmpl: String,
    private val unableDeleteJournal: String,
    private val showDeleteConfirmation: MutableState<Boolean>,
    private val dropdownExpanded: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (entry.assets.isNotEmpty()) {
            // With attachments present but no data directory set, nothing is deleted and the
            // dialog stays open; entries without assets never reach this check.
            if (dataDir.value == null) {
                toastNotify(dataDirectoryNotSetDeleteFiles)
                return
            }
            // Attachments are removed first; any failure keeps the entry itself
            var hasError = false
            // Every asset is tried even after an earlier path lookup fails, so the user gets one
            // toast per unresolved file name.
            for (asset in entry.assets) {
                asset.filePath(
                    entry.uuid,
                    dataDir.value!!
                )
                    .onSuccess { assetPath -> assetPath.delete(false) }
                    .onFailure {
                        hasError = true
                        toastNotify(unableDeleteAttachmentNameTmpl.format(asset.fileName))
                    }
            }
            // The entry is removed only when every attachment path resolved; otherwise this
            // returns before the dialog flags are reset.
            if (hasError) {
                return
            }
        }
        viewModel.deleteJournalEntry(entry)
            .onFailure { toastNotify(it.message ?: unableDeleteJournal) }
        // The dialog and dropdown close whether or not the view model deletion succeeded.
        showDeleteConfirmation.value = false
        dropdownExpanded.value = false
    }
}
