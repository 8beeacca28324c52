/*
 * Moves an entry to the journal named in targetJournalName and then selects that journal, packaged
 * as a suspend action run with a coroutine scope. Both outcomes close the move dialog and the
 * dropdown, but only success goes on to switch the selected journal.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.JournalEntry
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

internal class MoveEntryToJournal(
    private val viewModel: ProfileViewModel,
    private val entry: JournalEntry,
    private val targetJournalName: MutableState<String>,
    private val unableMoveEntry: String,
    private val showJournalMoveDialog: MutableState<Boolean>,
    private val dropdownExpanded: MutableState<Boolean>,
    private val unableSwitchToJournalTmpl: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The same MutableState is read here and again on success, so one value drives both the
        // move and the selection.
        val result = viewModel.moveJournalEntry(entry, targetJournalName.value)
        result.onFailure {
                showJournalMoveDialog.value = false
                dropdownExpanded.value = false
                toastNotify(it.message ?: unableMoveEntry)
            }
        result.onSuccess {
                showJournalMoveDialog.value = false
                dropdownExpanded.value = false
                // Follow the moved entry into its new journal
                viewModel.setSelectedJournalByName(targetJournalName.value)
                    .onFailure {
                        // The move has already succeeded at this point, so a failed switch only
                        // reports it; the target name fills the template's format slot.
                        toastNotify(
                            it.message ?: unableSwitchToJournalTmpl.format(
                                targetJournalName.value
                            )
                        )
                    }
            }
    }
}
