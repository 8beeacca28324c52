/*
 * Shows a dialog for exporting a selection of journal entries and documents, where the user picks
 * a format and an optional description, then saves the result through a file-saver launcher. The
 * confirm button launches LaunchExportSaver in the composition's coroutine scope. The saver's
 * result callback either aborts with a toast or launches ExportToSavedFile with the chosen file.
 * Format, description and the busy flag live in remembered MutableState holders, and profile and
 * data directory path come from the view model's flows. Both blocks receive these State holders
 * themselves rather than values fixed when the block was built.
 */
package xyz.evvivio.harp.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import harp.app.generated.resources.Res
import harp.app.generated.resources.cancel
import harp.app.generated.resources.export_action
import harp.app.generated.resources.export_description_optional
import harp.app.generated.resources.export_desc_fhir
import harp.app.generated.resources.export_desc_html
import harp.app.generated.resources.export_desc_pdf
import harp.app.generated.resources.export_desc_text
import harp.app.generated.resources.export_format
import harp.app.generated.resources.export_selection
import harp.app.generated.resources.file_written
import harp.app.generated.resources.no_file_selected_for_saving
import harp.app.generated.resources.unable_to_export

import io.github.vinceglb.filekit.dialogs.compose.rememberFileSaverLauncher

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource

import xyz.evvivio.harp.data.ExportFormat
import xyz.evvivio.harp.data.Selection
import xyz.evvivio.harp.data.pluralize
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/**
 * Maps a format to its localized explanation. The when is an exhaustive expression over the enum,
 * so a new ExportFormat constant will not compile until it gets a branch here.
 */
@Composable
private fun formatDescription(format: ExportFormat): String {
    return when (format) {
        ExportFormat.PDF -> stringResource(Res.string.export_desc_pdf)
        ExportFormat.HTML -> stringResource(Res.string.export_desc_html)
        ExportFormat.TEXT -> stringResource(Res.string.export_desc_text)
        ExportFormat.FHIR -> stringResource(Res.string.export_desc_fhir)
    }
}

/**
 * onDismiss is reached three ways: the Cancel button, a dismiss request on the dialog, and the
 * saver returning no file. It is also passed on to ExportToSavedFile.
 */
@Composable
fun ExportDialog(
    selection: Selection,
    profileViewModel: ProfileViewModel,
    onDismiss: () -> Unit
) {
    val scope = rememberCoroutineScope()
    // These stay as State objects rather than delegated values so they can be handed to the export
    // blocks. Only the data directory path is also read directly, for the confirm button's enabled
    // rule.
    val profileState = profileViewModel.profile.collectAsState()
    val dataDirPathState = profileViewModel.dataDirPath.collectAsState()
    val dataDirPath by dataDirPathState

    // HTML is the starting format. Each holder is kept apart from its delegated var so the UI can
    // assign it and the coroutines can be given the holder.
    val formatState = remember { mutableStateOf(ExportFormat.HTML) }
    var format by formatState
    var dropdownExpanded by remember { mutableStateOf(false) }
    val isExportingState = remember { mutableStateOf(false) }
    var isExporting by isExportingState

    // Null stands for "no description"; the text field below never stores a blank string here.
    val descriptionState = remember { mutableStateOf<String?>(null) }
    var description by descriptionState

    // All strings are resolved here during composition, because stringResource is composable and
    // cannot be called from the saver callback or from the launched coroutines.
    val noFileSelected = stringResource(Res.string.no_file_selected_for_saving)
    val fileWritten = stringResource(Res.string.file_written)
    val unableToExport = stringResource(Res.string.unable_to_export)
    val exportSelection = stringResource(Res.string.export_selection)
    val exportFormat = stringResource(Res.string.export_format)
    val exportDescriptionOptional = stringResource(Res.string.export_description_optional)
    val cancel = stringResource(Res.string.cancel)
    val exportAction = stringResource(Res.string.export_action)

    // The callback gets null when no file was chosen.
    val launcher = rememberFileSaverLauncher { file ->
        if (file == null) {
            // On no file, the busy flag is cleared before the dialog is dismissed.
            toastNotify(noFileSelected)
            isExporting = false
            onDismiss()
        } else {
            // ExportToSavedFile builds the suspend block run by this launch, using the picked file
            // and the current holders.
            scope.launch(
                block = ExportToSavedFile(
                    selection,
                    file,
                    profileState,
                    dataDirPathState,
                    descriptionState,
                    formatState,
                    fileWritten,
                    onDismiss,
                    unableToExport,
                    isExportingState
                )
            )
        }
    }

    // Confirm is enabled only while no export is running, and only if the format is TEXT or a data
    // directory path is known. For example, HTML with a null path is disabled, while TEXT with a
    // null path is enabled.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    scope.launch(
                        block = LaunchExportSaver(launcher, isExportingState, profileState, formatState)
                    )
                },
                enabled = !isExporting && (format == ExportFormat.TEXT || dataDirPath != null)
            ) {
                Text(exportAction)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(cancel)
            }
        },
        title = {
            Text(exportSelection)
        },
        text = {
            Column {
                // Both counts come from the selection's UUID collections, and each noun goes
                // through pluralize with its count.
                Text(
                    "Exporting ${selection.entryUuids.size} journal ${pluralize("entry", selection.entryUuids.size)} and ${selection.documentUuids.size} ${pluralize("document", selection.documentUuids.size)}.",
                    modifier = Modifier.padding(bottom = 6.dp),
                    style = MaterialTheme.typography.labelMedium
                )

                // The progress bar appears only while isExporting is true, which the export blocks
                // set and clear through isExportingState.
                if (isExporting) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    Spacer(modifier = Modifier.height(5.dp))
                }

                // Each expand request flips the flag, so tapping the anchor field again closes the
                // menu.
                ExposedDropdownMenuBox(
                    expanded = dropdownExpanded,
                    onExpandedChange = { dropdownExpanded = !dropdownExpanded },
                    modifier = Modifier.padding(vertical = 6.dp)
                ) {
                    // The field is read-only and shows the enum constant's name, such as HTML, as
                    // its value. Changes come only from the menu items.
                    OutlinedTextField(
                        value = format.name,
                        onValueChange = {},
                        modifier = Modifier
                            .menuAnchor()
                            .fillMaxWidth(),
                        readOnly = true,
                        label = { Text(exportFormat) }
                    )

                    ExposedDropdownMenu(
                        expanded = dropdownExpanded,
                        onDismissRequest = { dropdownExpanded = false }
                    ) {
                        // Every format is listed, but the disabled ones are shown without being
                        // selectable.
                        ExportFormat.entries.forEach {
                            // Only HTML and plain text exports can be picked
                            val itemEnabled = it == ExportFormat.HTML || it == ExportFormat.TEXT
                            DropdownMenuItem(
                                text = { Text(it.name) },
                                onClick = {
                                    format = it
                                    dropdownExpanded = false
                                },
                                enabled = itemEnabled
                            )
                        }
                    }
                }

                // Whitespace-only input collapses to null, so the field shows empty text again.
                // For example, typing a single space is blank, so description becomes null and the
                // field displays "".
                OutlinedTextField(
                    value = description ?: "",
                    onValueChange = { newDescription ->
                        description = if (newDescription.isBlank()) null else newDescription
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    label = { Text(exportDescriptionOptional) },
                    maxLines = 4,
                    minLines = 2
                )

                // The explanation below the fields follows the current format and recomposes
                // whenever a menu item changes it.
                Text(
                    formatDescription(format),
                    modifier = Modifier.padding(vertical = 6.dp),
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    )
}
