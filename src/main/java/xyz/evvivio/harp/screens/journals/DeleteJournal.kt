/*
 * Suspending action that deletes, by name, the journal held in the edit state through the view
 * model and reports the outcome with a toast. On success it hides the delete dialog and then calls
 * the dismiss callback.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.Journal
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/**
 * Deletes the journal being edited and closes the delete dialog on success.
 */
internal class DeleteJournal(
    private val viewModel: ProfileViewModel,
    private val journalToEdit: MutableState<Journal?>,
    private val journalDeletedTmpl: String,
    private val onDismiss: () -> Unit,
    private val showDeleteDialog: MutableState<Boolean>,
    private val unableDeleteJournalNameTmpl: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.deleteJournal(journalToEdit.value!!.name)
        if (result.isSuccess) {
            toastNotify(String.format(journalDeletedTmpl, journalToEdit.value!!.name))
            showDeleteDialog.value = false
            onDismiss()
        }

        result.exceptionOrNull()?.let {
            // An exception message is shown when present; only a failure without one uses the
            // template filled with the journal's name, read again from the edit state.
            val message = it.message ?: String.format(unableDeleteJournalNameTmpl, journalToEdit.value!!.name)
            toastNotify(message)
        }
    }
}
