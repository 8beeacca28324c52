/*
 * Suspending action that moves the selection into the journal named by targetJournalName. On
 * success it switches the selected journal to that target and clears the selection. In both
 * outcomes the move dialog closes.
 */
package xyz.evvivio.harp.screens

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/* Move all the selected entries to a chosen target journal. */
internal class MoveSelectedEntries(
    private val profileViewModel: ProfileViewModel,
    private val targetJournalName: MutableState<String>,
    private val showMoveDialog: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = profileViewModel.moveSelectedJournalEntries(
            targetJournalName.value,
        )
        // On failure the dialog closes and the error is toasted, but the selection is kept.
        result.exceptionOrNull()?.let {
            showMoveDialog.value = false
            toastNotify(it.message ?: "Unable to move entries")
        }
        if (result.isSuccess) {
            showMoveDialog.value = false
            // A failed switch is only toasted; the move has already happened and the selection is
            // still cleared.
            profileViewModel.setSelectedJournalByName(targetJournalName.value)
                .exceptionOrNull()
                ?.let { toastNotify(it.message ?: "Unable to switch to journal ${targetJournalName.value}") }
            profileViewModel.clearSelection()
        }
    }
}
