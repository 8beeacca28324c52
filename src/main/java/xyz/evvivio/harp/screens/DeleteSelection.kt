/*
 * Suspending action that deletes the view model's current selection: on success it toasts the
 * given deletedSelection text and clears the selection, and on failure it toasts the error
 * instead.
 */
package xyz.evvivio.harp.screens

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

internal class DeleteSelection(
    private val profileViewModel: ProfileViewModel,
    private val deletedSelection: String,
    private val showDeleteConfirmationDialog: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        profileViewModel.deleteSelection().onSuccess {
            toastNotify(deletedSelection)
            profileViewModel.clearSelection()
        }.onFailure {
            toastNotify(it.message ?: "Error in deleting selection")
        }
        // Runs after either branch, so the confirmation dialog closes even when deletion fails.
        showDeleteConfirmationDialog.value = false
    }
}
