/*
 * Saves an edit by passing the journal name, the original entry's uuid and the replacement entry
 * to the view model, showing a toast on failure.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.JournalEntry
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

internal class SaveEditedEntry(
    private val viewModel: ProfileViewModel,
    private val journalName: String,
    private val entry: JournalEntry,
    private val newEntry: JournalEntry,
    private val unableEditJournalEntry: String,
    private val showFormSheet: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.editJournalEntry(journalName, entry.uuid, newEntry)
            .onFailure { toastNotify(it.message ?: unableEditJournalEntry) }
        // The form sheet closes after both success and failure, so a failed edit is reported only
        // through the toast.
        showFormSheet.value = false
    }
}
