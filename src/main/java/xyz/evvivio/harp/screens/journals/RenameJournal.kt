/*
 * Suspending action that renames the journal held in the edit state to the text in the name state
 * through the view model, then toasts the result. Success hides the rename dialog and calls the
 * dismiss callback.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.Journal
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/**
 * Renames the journal being edited to the entered name and closes the rename dialog on success.
 */
internal class RenameJournal(
    private val viewModel: ProfileViewModel,
    private val journalToEdit: MutableState<Journal?>,
    private val journalName: MutableState<String>,
    private val journalRenamedToTmpl: String,
    private val onDismiss: () -> Unit,
    private val showRenameDialog: MutableState<Boolean>,
    private val unableRenameJournal: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The old name is captured before the call, so the view model gets the name the journal
        // had when the action started.
        val originalName = journalToEdit.value!!.name
        val result = viewModel.renameJournal(originalName, journalName.value)
        if (result.isSuccess) {
            toastNotify(String.format(journalRenamedToTmpl, journalName.value))
            showRenameDialog.value = false
            onDismiss()
        }
        result.exceptionOrNull()?.let {
            // Unlike create and delete, this fallback text is shown as is, with no name formatted
            // into it.
            toastNotify(it.message ?: unableRenameJournal)
        }
    }
}
