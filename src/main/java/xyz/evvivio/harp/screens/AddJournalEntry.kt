/*
 * Suspending action that asks the view model to add one entry to the named journal, toasts the
 * error if the returned Result failed, then closes the form sheet.
 */
package xyz.evvivio.harp.screens

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import xyz.evvivio.harp.data.JournalEntry
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

internal class AddJournalEntry(
    private val profileViewModel: ProfileViewModel,
    private val journalName: String,
    private val entry: JournalEntry,
    private val showFormSheet: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = profileViewModel.addJournalEntry(journalName, entry)
        result.exceptionOrNull()?.let {
            toastNotify(it.message ?: "Unable to add journal entry")
        }
        // Runs after both outcomes, so the sheet closes even when adding fails.
        showFormSheet.value = false
    }
}
