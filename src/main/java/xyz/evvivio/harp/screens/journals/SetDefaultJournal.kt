/*
 * Suspending action that makes one journal the default through the view model and then keeps the
 * user's selection, which is tracked by index. The selected journal's name is taken from the given
 * list before the call so it can be found again afterwards.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.Journal
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/**
 * Makes the given journal the default one, keeping the previously selected journal selected.
 */
internal class SetDefaultJournal(
    private val journals: List<Journal>,
    private val selectedIdx: Int,
    private val viewModel: ProfileViewModel,
    private val journal: Journal,
    private val journalSetDefaultTmpl: String,
    private val onSelect: (Int) -> Unit,
    private val onDismiss: () -> Unit,
    private val journalList: MutableState<List<Journal>>,
    private val failedSetDefaultJournal: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val selectedJournalName = journals[selectedIdx].name
        val result = viewModel.setDefaultJournal(journal.name)
        if (result.isSuccess) {
            toastNotify(String.format(journalSetDefaultTmpl, journal.name))

            // Example: selected index 2 holds "B"; if the list state now has "B" at 0, onSelect(0)
            // runs. If "B" is missing (-1) or still at 2, the selection is left unchanged.
            val newSelectedIdx = journalList.value.indexOfFirst { it.name == selectedJournalName }
            if (newSelectedIdx != -1 && newSelectedIdx != selectedIdx) {
                onSelect(newSelectedIdx)
            }
            onDismiss()
        }
        result.exceptionOrNull()?.let {
            toastNotify(it.message ?: failedSetDefaultJournal)
        }
    }
}
