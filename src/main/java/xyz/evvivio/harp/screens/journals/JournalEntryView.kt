/*
 * Renders one entry as a card and owns local flags for its menu, delete confirmation, move dialog
 * and edit sheet. The profile, the selected journal and the selection come from the view model's
 * flows, so the card updates when they change. Each confirmed action runs on the card's coroutine
 * scope through a block handed the entry, the view model, the messages and the flags, so the block
 * can close what was opened. In selection mode a click toggles the entry and a checkbox replaces
 * the menu; a long click always selects.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.Check
import compose.icons.fontawesomeicons.solid.Copy
import compose.icons.fontawesomeicons.solid.Edit
import compose.icons.fontawesomeicons.solid.EllipsisV
import compose.icons.fontawesomeicons.solid.ExchangeAlt
import compose.icons.fontawesomeicons.solid.Trash

import harp.app.generated.resources.Res
import harp.app.generated.resources.cancel
import harp.app.generated.resources.copied_entry_clipboard
import harp.app.generated.resources.copy_text
import harp.app.generated.resources.data_directory_not_set_delete_files
import harp.app.generated.resources.delete
import harp.app.generated.resources.delete_entry_help
import harp.app.generated.resources.delete_entry_title
import harp.app.generated.resources.edit
import harp.app.generated.resources.move
import harp.app.generated.resources.options
import harp.app.generated.resources.select
import harp.app.generated.resources.target_journal
import harp.app.generated.resources.unable_delete_attachment_name
import harp.app.generated.resources.unable_delete_journal
import harp.app.generated.resources.unable_edit_journal_entry
import harp.app.generated.resources.unable_move_entry
import harp.app.generated.resources.unable_move_single_journal
import harp.app.generated.resources.unable_switch_to_journal

import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

import xyz.evvivio.harp.data.JournalEntry
import xyz.evvivio.harp.data.chunksToText
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.screens.DTStampView
import xyz.evvivio.harp.screens.RichTextView
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/**
 * One entry of the selected journal: date and time, the body with its tags, metric values and
 * attachments, and a menu to select, edit, move, copy or delete it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun JournalEntryView(entry: JournalEntry, viewModel: ProfileViewModel, modifier: Modifier = Modifier) {
    // Resolved during composition because the launched blocks and the menu handlers cannot call
    // stringResource; the two templates are passed on unformatted.
    val dataDirectoryNotSetDeleteFiles = stringResource(Res.string.data_directory_not_set_delete_files)
    val unableDeleteAttachmentNameTmpl = stringResource(Res.string.unable_delete_attachment_name)
    val unableDeleteJournal = stringResource(Res.string.unable_delete_journal)
    val unableMoveEntry = stringResource(Res.string.unable_move_entry)
    val unableSwitchToJournalTmpl = stringResource(Res.string.unable_switch_to_journal)
    val unableEditJournalEntry = stringResource(Res.string.unable_edit_journal_entry)
    val unableMoveSingleJournal = stringResource(Res.string.unable_move_single_journal)
    val copiedEntryClipboard = stringResource(Res.string.copied_entry_clipboard)

    // Tied to this card's composition, so work launched here is cancelled if the card leaves it.
    val scope = rememberCoroutineScope()
    val clipboard = LocalClipboardManager.current
    // Passed on as State, not as its value, so the delete block can read the value current when it
    // runs.
    val dataDir = viewModel.dataDirPath.collectAsState()
    val profile by viewModel.profile.collectAsState()
    val selectedJournal by viewModel.selectedJournal.collectAsState()
    val selection by viewModel.selection.collectAsState()
    val inSelectionMode by viewModel.inSelectionMode.collectAsState()
    // Whether the uuid is in the shared selection decides the highlight, the checkbox and what a
    // plain click does.
    val selected = selection.entryUuids.contains(entry.uuid)
    val journalName = selectedJournal?.name ?: ""
    // Every journal name except the current one. It is empty when the profile is null or holds
    // only the current journal, and then moving is refused.
    val otherJournals = profile?.journals.orEmpty().map { it.name }.filter { it != journalName }

    val dropdownExpanded = remember { mutableStateOf(false) }
    val showDeleteConfirmation = remember { mutableStateOf(false) }
    val showJournalMoveDialog = remember { mutableStateOf(false) }
    // Reset to the first other journal each time the move dialog opens.
    val targetJournalName = remember { mutableStateOf("") }
    val showFormSheet = remember { mutableStateOf(false) }

    fun toggleSelection() {
        // Selects or unselects according to the current highlight, through the view model only;
        // the card reads the result back from the selection flow.
        if (selected) viewModel.unselectJournalEntry(entry.uuid) else viewModel.selectJournalEntry(entry.uuid)
    }

    // A plain click acts only in selection mode, while a long click selects rather than toggles,
    // so long-pressing a selected entry keeps it selected. Unspecified falls back to the card's
    // default color.
    ElevatedCard(
        modifier = modifier.fillMaxWidth().combinedClickable(
            onClick = { if (inSelectionMode) toggleSelection() },
            onLongClick = { viewModel.selectJournalEntry(entry.uuid) }
        ),
        colors = CardDefaults.elevatedCardColors(
            containerColor = if (selected) MaterialTheme.colorScheme.secondaryContainer else Color.Unspecified
        )
    ) {
        // Top alignment keeps the stamp and the menu at the top when the body is tall.
        Row(modifier = Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.Top) {
            DTStampView(entry.datetime)

            // Weight 1 gives the body all the width left between the stamp and the menu or
            // checkbox.
            Column(modifier = Modifier.padding(start = 15.dp).weight(1f)) {
                RichTextView(entry.body, viewModel, attachmentParentUuid = entry.uuid, attachmentAssets = entry.assets)
            }

            // The checkbox takes the menu's place, so edit, move and delete are out of reach until
            // selection mode ends.
            if (inSelectionMode) {
                Checkbox(checked = selected, onCheckedChange = { toggleSelection() })
            } else {
                Box {
                    IconButton(onClick = { dropdownExpanded.value = true }) {
                        Icon(FontAwesomeIcons.Solid.EllipsisV, stringResource(Res.string.options), Modifier.size(14.dp))
                    }
                    DropdownMenu(expanded = dropdownExpanded.value, onDismissRequest = { dropdownExpanded.value = false }) {
                        // Select, Edit and Copy close the menu at once; Move and Delete leave it
                        // open and hand its flag to their blocks.
                        EntryMenuItem(stringResource(Res.string.select), FontAwesomeIcons.Solid.Check) {
                            viewModel.selectJournalEntry(entry.uuid)
                            dropdownExpanded.value = false
                        }
                        EntryMenuItem(stringResource(Res.string.edit), FontAwesomeIcons.Solid.Edit) {
                            dropdownExpanded.value = false
                            showFormSheet.value = true
                        }
                        EntryMenuItem(stringResource(Res.string.move), FontAwesomeIcons.Solid.ExchangeAlt) {
                            // With no other journal, a toast is shown and nothing opens. Otherwise
                            // the first other journal is preselected, so confirm always has a
                            // target.
                            if (otherJournals.isEmpty()) {
                                toastNotify(unableMoveSingleJournal)
                            } else {
                                targetJournalName.value = otherJournals.first()
                                showJournalMoveDialog.value = true
                            }
                        }
                        EntryMenuItem(stringResource(Res.string.copy_text), FontAwesomeIcons.Solid.Copy) {
                            // Copies the body as its written org text, trimmed, not as the
                            // rendered view.
                            clipboard.setText(AnnotatedString(chunksToText(entry.body).trim()))
                            toastNotify(copiedEntryClipboard)
                            dropdownExpanded.value = false
                        }
                        EntryMenuItem(stringResource(Res.string.delete), FontAwesomeIcons.Solid.Trash) {
                            // Only opens the confirmation; nothing is deleted until confirm is
                            // pressed.
                            showDeleteConfirmation.value = true
                        }
                    }
                }
            }
        }
    }

    if (showDeleteConfirmation.value) {
        // Cancel and dismiss only close the dialog, and the menu stays open behind it.
        AlertDialog(
            onDismissRequest = { showDeleteConfirmation.value = false },
            confirmButton = {
                TextButton(onClick = {
                    // Deletes the attached files, then the entry, and closes the dialog and the menu
                    scope.launch(
                        block = DeleteEntryWithFiles(
                            entry, dataDirectoryNotSetDeleteFiles, viewModel, dataDir, unableDeleteAttachmentNameTmpl,
                            unableDeleteJournal, showDeleteConfirmation, dropdownExpanded
                        )
                    )
                }) { Text(stringResource(Res.string.delete)) }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteConfirmation.value = false }) { Text(stringResource(Res.string.cancel)) }
            },
            title = { Text(stringResource(Res.string.delete_entry_title)) },
            text = { Text(stringResource(Res.string.delete_entry_help)) }
        )
    }

    if (showJournalMoveDialog.value) {
        // The target name is handed over as State, so the block sees whichever journal was chosen
        // in the radio list.
        AlertDialog(
            onDismissRequest = { showJournalMoveDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    scope.launch(
                        block = MoveEntryToJournal(
                            viewModel, entry, targetJournalName, unableMoveEntry, showJournalMoveDialog,
                            dropdownExpanded, unableSwitchToJournalTmpl
                        )
                    )
                }) { Text(stringResource(Res.string.move)) }
            },
            dismissButton = {
                TextButton(onClick = { showJournalMoveDialog.value = false }) { Text(stringResource(Res.string.cancel)) }
            },
            title = { Text(stringResource(Res.string.target_journal)) },
            text = {
                Column {
                    // One row per other journal. The whole row is the click target, which is why
                    // the radio button has no onClick of its own.
                    otherJournals.forEach { name ->
                        Row(
                            Modifier.fillMaxWidth().selectable(
                                selected = targetJournalName.value == name,
                                onClick = { targetJournalName.value = name }
                            ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RadioButton(selected = targetJournalName.value == name, onClick = null)
                            Text(name, Modifier.padding(start = 8.dp))
                        }
                    }
                }
            }
        )
    }

    if (showFormSheet.value) {
        // skipPartiallyExpanded opens the sheet fully in one step.
        ModalBottomSheet(
            onDismissRequest = { showFormSheet.value = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ) {
            // The form starts from this entry. Its save launches the edit with the current journal
            // name, the old entry, the new one and the sheet flag, while dismissing the form only
            // closes the sheet.
            JournalEntryForm(
                viewModel,
                initialEntry = entry,
                onSave = { newEntry ->
                    scope.launch(
                        block = SaveEditedEntry(
                            viewModel, journalName, entry, newEntry, unableEditJournalEntry, showFormSheet
                        )
                    )
                },
                onDismiss = { showFormSheet.value = false }
            )
        }
    }
}

@Composable
private fun EntryMenuItem(text: String, icon: ImageVector, onClick: () -> Unit) {
    // The icon has no content description because the text beside it already names the item.
    DropdownMenuItem(
        text = { Text(text) },
        onClick = onClick,
        leadingIcon = { Icon(icon, contentDescription = null, modifier = Modifier.size(14.dp)) }
    )
}
