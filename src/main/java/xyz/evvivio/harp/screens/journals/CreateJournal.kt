/*
 * Suspending action that asks the view model to add a journal named by the current text state,
 * then reports the outcome with a toast. On success it also hides the create dialog before calling
 * the dismiss callback.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/**
 * Creates a journal with the entered name and closes the create dialog on success.
 */
internal class CreateJournal(
    private val viewModel: ProfileViewModel,
    private val journalName: MutableState<String>,
    private val journalCreatedTmpl: String,
    private val onDismiss: () -> Unit,
    private val showCreateDialog: MutableState<Boolean>,
    private val unableAddJournalTmpl: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.addJournal(journalName.value)
        if (result.isSuccess) {
            toastNotify(String.format(journalCreatedTmpl, journalName.value))
            showCreateDialog.value = false
            onDismiss()
        }
        // Checked apart from isSuccess; a failure with no message falls back to the template
        // filled with the attempted name.
        result.exceptionOrNull()?.let {
            toastNotify(it.message ?: String.format(unableAddJournalTmpl, journalName.value))
        }
    }
}
