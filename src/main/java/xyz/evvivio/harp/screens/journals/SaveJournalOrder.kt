/*
 * Suspending action that saves the on-screen journal order by turning the list state into names,
 * kept in list order, and passing them to the view model. It reports the outcome only with toasts
 * and changes no dialog state.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.Journal
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/**
 * Saves the current order of the journal list.
 */
internal class SaveJournalOrder(
    private val viewModel: ProfileViewModel,
    private val journalList: MutableState<List<Journal>>,
    private val journalsReordered: String,
    private val failedReorderJournals: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // For example, journals A, C, B in the list give the names [A, C, B].
        val reorderedJournalNames = journalList.value.map { it.name }

        val result = viewModel.reorderJournals(reorderedJournalNames)
        if (result.isSuccess) {
            toastNotify(journalsReordered)
        }

        result.exceptionOrNull()?.let {
            toastNotify(it.message ?: failedReorderJournals)
        }
    }
}
