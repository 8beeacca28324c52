/*
 * Shows a journal picker and a dialog to manage journals: create, rename, delete, set the default
 * and reorder by dragging. The picker only reports the picked index through onSelect; its options
 * button opens the management dialog. That dialog keeps its own copy of the list, which drag and
 * set-default change at once. It then launches the matching action block on a coroutine scope,
 * passing it the view model, the needed state objects and the message texts. The first entry of
 * the list is treated as the default journal.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.Book
import compose.icons.fontawesomeicons.solid.ChevronDown
import compose.icons.fontawesomeicons.solid.GripLines

import harp.app.generated.resources.Res
import harp.app.generated.resources.cannot_delete_only_journal
import harp.app.generated.resources.default_journal
import harp.app.generated.resources.delete_journal_help
import harp.app.generated.resources.delete_journal_title
import harp.app.generated.resources.drag_reorder_default_help
import harp.app.generated.resources.failed_reorder_journals
import harp.app.generated.resources.failed_set_default_journal
import harp.app.generated.resources.journal_created
import harp.app.generated.resources.journal_deleted
import harp.app.generated.resources.journal_renamed_to
import harp.app.generated.resources.journal_set_default
import harp.app.generated.resources.journals_reordered
import harp.app.generated.resources.unable_add_journal
import harp.app.generated.resources.unable_delete_journal_name
import harp.app.generated.resources.unable_rename_journal

import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

import xyz.evvivio.harp.data.Journal
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/** Picks the journal to show; its options button opens the management dialog. */
@Composable
fun JournalSelectorWithManagement(
    journals: List<Journal>,
    onSelect: (Int) -> Unit,
    selectedJournalIdx: Int,
    modifier: Modifier = Modifier,
    viewModel: ProfileViewModel
) {
    // Whether the picker's dropdown is open; picking an item or dismissing closes it.
    var expanded by remember { mutableStateOf(false) }
    // Set by the options button and cleared only through the onDismiss callback handed to the
    // dialog.
    var showManagementDialog by remember { mutableStateOf(false) }

    // The picker box takes weight 1f, so the options button keeps its own size at the end of the
    // row.
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) {
            OutlinedButton(onClick = { expanded = true }) {
                Icon(FontAwesomeIcons.Solid.Book, null, Modifier.size(14.dp))
                Spacer(Modifier.width(8.dp))
                // getOrNull shows an empty label instead of throwing when selectedJournalIdx is
                // outside the list, for example while the list is empty.
                Text(journals.getOrNull(selectedJournalIdx)?.name ?: "")
                Spacer(Modifier.width(8.dp))
                Icon(FontAwesomeIcons.Solid.ChevronDown, null, Modifier.size(12.dp))
            }
            // Items pass their position in journals to onSelect; this composable does not change
            // the selection itself.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                journals.forEachIndexed { idx, journal ->
                    DropdownMenuItem(
                        text = { Text(journal.name) },
                        onClick = {
                            onSelect(idx)
                            expanded = false
                        }
                    )
                }
            }
        }
        // Opens the management dialog, which stays in composition until its onDismiss is called.
        IconButton(onClick = { showManagementDialog = true }, content = JournalSelectorLambdas.optionsIcon)
    }

    // The dialog gets the same onSelect as the picker and a callback that clears
    // showManagementDialog.
    if (showManagementDialog) {
        // Passes the selected index along with onSelect into the dialog.
        JournalManagementDialog(journals, selectedJournalIdx, onSelect, { showManagementDialog = false }, viewModel)
    }
}

/** Create, rename, delete, set default and reorder (by dragging) the journals. */
@Composable
private fun JournalManagementDialog(
    journals: List<Journal>,
    selectedIdx: Int,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
    viewModel: ProfileViewModel
) {
    // stringResource is composable, so every message is resolved here during composition, then
    // captured by the click handlers and coroutine blocks, which cannot call it.
    val journalCreatedTmpl = stringResource(Res.string.journal_created)
    val unableAddJournalTmpl = stringResource(Res.string.unable_add_journal)
    val journalRenamedToTmpl = stringResource(Res.string.journal_renamed_to)
    val unableRenameJournal = stringResource(Res.string.unable_rename_journal)
    val journalDeletedTmpl = stringResource(Res.string.journal_deleted)
    val unableDeleteJournalNameTmpl = stringResource(Res.string.unable_delete_journal_name)
    val journalsReordered = stringResource(Res.string.journals_reordered)
    val failedReorderJournals = stringResource(Res.string.failed_reorder_journals)
    val journalSetDefaultTmpl = stringResource(Res.string.journal_set_default)
    val failedSetDefaultJournal = stringResource(Res.string.failed_set_default_journal)
    val cannotDeleteOnlyJournal = stringResource(Res.string.cannot_delete_only_journal)

    // The scope is bound to this dialog's composition; coroutines launched from it are cancelled
    // when the dialog leaves composition.
    val scope = rememberCoroutineScope()
    // Working copy of the order that drag and set-default change at once; keyed on journals, so a
    // new list from the caller replaces any local order.
    val journalList = remember(journals) { mutableStateOf(journals) }
    // The journal that the rename or delete dialog acts on, set from a row's menu before that
    // dialog opens.
    val journalToEdit = remember { mutableStateOf<Journal?>(null) }
    // Text of the name field, shared by the create and rename dialogs; create clears it and rename
    // fills it with the current name.
    val journalName = remember { mutableStateOf("") }
    val showCreateDialog = remember { mutableStateOf(false) }
    val showRenameDialog = remember { mutableStateOf(false) }
    val showDeleteDialog = remember { mutableStateOf(false) }

    val rowHeight = 48.dp
    // Drag deltas arrive in pixels, so the row height is converted once with the current density
    // for the row arithmetic below.
    val rowHeightPx = with(LocalDensity.current) { rowHeight.toPx() }
    // Only one row is dragged at a time: draggedName marks it by name, and dragOffset is its
    // distance from its current slot, not from where the drag began.
    var draggedName by remember { mutableStateOf<String?>(null) }
    var dragOffset by remember { mutableFloatStateOf(0f) }

    // The only button is Done, which calls onDismiss, as does dismissing from outside the dialog.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss, content = JournalSelectorLambdas.doneText) },
        title = JournalSelectorLambdas.journalsTitle,
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(stringResource(Res.string.drag_reorder_default_help), style = MaterialTheme.typography.bodySmall)

                // Iterates the working copy, so idx is the position after any local reorder, and
                // the default label follows the first row.
                journalList.value.forEachIndexed { idx, journal ->
                    key(journal.name) {
                        var menuExpanded by remember { mutableStateOf(false) }
                        // The whole row is the drag target, not only the grip icon.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(rowHeight)
                                .graphicsLayer { translationY = if (draggedName == journal.name) dragOffset else 0f }
                                .pointerInput(journal.name) {
                                    // A drag saves the order only when it ends normally; a
                                    // cancelled drag only clears the drag state and leaves the
                                    // list as it is.
                                    detectDragGestures(
                                        onDragStart = {
                                            draggedName = journal.name
                                            dragOffset = 0f
                                        },
                                        onDragEnd = {
                                            draggedName = null
                                            dragOffset = 0f
                                            scope.launch(
                                                block = SaveJournalOrder(
                                                    viewModel, journalList, journalsReordered, failedReorderJournals
                                                )
                                            )
                                        },
                                        onDragCancel = {
                                            draggedName = null
                                            dragOffset = 0f
                                        },
                                        onDrag = { change, amount ->
                                            change.consume()
                                            dragOffset += amount.y
                                            // Move the dragged journal by the whole rows it passed
                                            val list = journalList.value
                                            val from = list.indexOfFirst { it.name == journal.name }
                                            val to = (from + (dragOffset / rowHeightPx).roundToInt()).coerceIn(0, list.lastIndex)
                                            if (from != -1 && to != from) {
                                                // removeAt then add(to, …) leaves the journal at
                                                // index to: moving A in [A,B,C] from 0 to 2 gives
                                                // [B,C] then [B,C,A].
                                                journalList.value = list.toMutableList().apply { add(to, removeAt(from)) }
                                                // Takes off the rows just moved, so the row stays
                                                // under the finger: with 120 px rows, an offset of
                                                // 130 moves one row down and leaves 10.
                                                dragOffset -= (to - from) * rowHeightPx
                                            }
                                        }
                                    )
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only a visual cue for dragging; the gesture handler sits on the row.
                            Icon(FontAwesomeIcons.Solid.GripLines, null, Modifier.size(14.dp))
                            Column(Modifier.weight(1f).padding(start = 10.dp)) {
                                Text(journal.name)
                                // Position 0 of the working copy is shown as the default journal.
                                if (idx == 0) {
                                    Text(
                                        stringResource(Res.string.default_journal),
                                        color = MaterialTheme.colorScheme.outline,
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                }
                            }
                            Box {
                                // Each row has its own menu flag, remembered under the row's key.
                                IconButton(onClick = { menuExpanded = true }, content = JournalSelectorLambdas.optionsIcon)
                                DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                                    // The first journal is already the default, so it gets no
                                    // set-as-default item.
                                    if (idx != 0) {
                                        DropdownMenuItem(
                                            text = JournalSelectorLambdas.setAsDefaultText,
                                            leadingIcon = JournalSelectorLambdas.setDefaultIcon,
                                            onClick = {
                                                menuExpanded = false
                                                // The list shows the new order at once; the closure keeps the selection on its journal
                                                journalList.value = listOf(journal) + journalList.value.filter { it.name != journal.name }
                                                scope.launch(
                                                    block = SetDefaultJournal(
                                                        journals, selectedIdx, viewModel, journal, journalSetDefaultTmpl,
                                                        onSelect, onDismiss, journalList, failedSetDefaultJournal
                                                    )
                                                )
                                            }
                                        )
                                    }
                                    // Rename pre-fills the field with the current name, so confirm
                                    // is enabled at once.
                                    DropdownMenuItem(
                                        text = JournalSelectorLambdas.renameText,
                                        leadingIcon = JournalSelectorLambdas.renameIcon,
                                        onClick = {
                                            menuExpanded = false
                                            journalToEdit.value = journal
                                            journalName.value = journal.name
                                            showRenameDialog.value = true
                                        }
                                    )
                                    // Delete first checks the working copy's size; a single
                                    // journal is never offered for deletion.
                                    DropdownMenuItem(
                                        text = JournalSelectorLambdas.deleteText,
                                        leadingIcon = JournalSelectorLambdas.deleteIcon,
                                        onClick = {
                                            menuExpanded = false
                                            if (journalList.value.size < 2) {
                                                // The toast is the only feedback here; no dialog
                                                // opens.
                                                toastNotify(cannotDeleteOnlyJournal)
                                            } else {
                                                // Remembers which journal to delete before showing
                                                // the confirm dialog, which reads it through
                                                // journalToEdit.
                                                journalToEdit.value = journal
                                                showDeleteDialog.value = true
                                            }
                                        }
                                    )
                                }
                            }
                        }
                    }
                }

                // Clears any name left from an earlier create or rename before showing the empty
                // create dialog.
                Button(
                    onClick = {
                        journalName.value = ""
                        showCreateDialog.value = true
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    content = JournalSelectorLambdas.createButtonContent
                )
            }
        }
    )

    // The create dialog is drawn on top of the management dialog; its cancel only clears
    // showCreateDialog.
    if (showCreateDialog.value) {
        JournalNameDialog(
            journalName,
            title = JournalSelectorLambdas.createNewJournalText,
            label = JournalSelectorLambdas.createJournalNameText,
            confirmText = JournalSelectorLambdas.createText,
            cancelText = JournalSelectorLambdas.cancelCreateText,
            onConfirm = {
                scope.launch(
                    block = CreateJournal(
                        viewModel, journalName, journalCreatedTmpl, onDismiss, showCreateDialog, unableAddJournalTmpl
                    )
                )
            },
            onCancel = { showCreateDialog.value = false }
        )
    }

    // Rename works on journalToEdit and the shared name field, both set by the row menu before
    // this flag turned true.
    if (showRenameDialog.value) {
        JournalNameDialog(
            journalName,
            title = JournalSelectorLambdas.renameJournalTitle,
            label = JournalSelectorLambdas.renameJournalNameText,
            confirmText = JournalSelectorLambdas.renameButtonText,
            cancelText = JournalSelectorLambdas.cancelRenameText,
            onConfirm = {
                scope.launch(
                    block = RenameJournal(
                        viewModel, journalToEdit, journalName, journalRenamedToTmpl, onDismiss, showRenameDialog, unableRenameJournal
                    )
                )
            },
            onCancel = { showRenameDialog.value = false }
        )
    }

    // Confirm dialog for the journal stored in journalToEdit; cancel and outside taps only clear
    // showDeleteDialog.
    if (showDeleteDialog.value) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch(
                        block = DeleteJournal(
                            viewModel, journalToEdit, journalDeletedTmpl, onDismiss, showDeleteDialog, unableDeleteJournalNameTmpl
                        )
                    )
                }, content = JournalSelectorLambdas.deleteButtonText)
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog.value = false }, content = JournalSelectorLambdas.cancelDeleteText)
            },
            title = { Text(stringResource(Res.string.delete_journal_title)) },
            text = { Text(stringResource(Res.string.delete_journal_help)) }
        )
    }
}

/** The name dialog of create and rename. */
@Composable
private fun JournalNameDialog(
    journalName: MutableState<String>,
    title: @Composable () -> Unit,
    label: @Composable () -> Unit,
    confirmText: @Composable RowScope.() -> Unit,
    cancelText: @Composable RowScope.() -> Unit,
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // The confirm button stays disabled while the name is empty or only whitespace, so onConfirm
    // never runs with a blank name; the field writes straight into the shared state.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = {
            Button(onClick = onConfirm, enabled = journalName.value.isNotBlank(), content = confirmText)
        },
        dismissButton = {
            TextButton(onClick = onCancel, content = cancelText)
        },
        title = title,
        text = {
            OutlinedTextField(
                value = journalName.value,
                onValueChange = { journalName.value = it },
                label = label,
                singleLine = true
            )
        }
    )
}
