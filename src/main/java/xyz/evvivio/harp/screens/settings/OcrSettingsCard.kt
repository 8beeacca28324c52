/*
 * Shows a settings card for the OCR model: its status, the loaded file's name and size, a button
 * to remove an imported model, the model download URL with a copy button, and a button to pick a
 * model file. Six MutableState holders track availability, model info, three busy flags and the
 * last error message. Every busy flag and error is read here to drive icons, the progress bar and
 * which buttons are enabled. On first composition refreshModelState fills availability and info.
 * Import and unload run as coroutine blocks built from ImportOcrModel and UnloadOcrModel, launched
 * in the card's scope and given the same holders.
 */
package xyz.evvivio.harp.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.Clipboard
import compose.icons.fontawesomeicons.regular.FileArchive
import compose.icons.fontawesomeicons.solid.Check
import compose.icons.fontawesomeicons.solid.Hourglass
import compose.icons.fontawesomeicons.solid.Times
import compose.icons.fontawesomeicons.solid.TimesCircle
import harp.app.generated.resources.Res
import harp.app.generated.resources.checking_model
import harp.app.generated.resources.copy_url
import harp.app.generated.resources.download_model_help
import harp.app.generated.resources.imported_label
import harp.app.generated.resources.load_file_icon
import harp.app.generated.resources.load_model_file
import harp.app.generated.resources.loaded_model
import harp.app.generated.resources.missing
import harp.app.generated.resources.ocr_model_help
import harp.app.generated.resources.ocr_model_imported
import harp.app.generated.resources.ocr_model_title
import harp.app.generated.resources.ocr_model_unloaded
import harp.app.generated.resources.ready
import harp.app.generated.resources.remove
import harp.app.generated.resources.remove_model_button
import harp.app.generated.resources.select_eng_traineddata
import harp.app.generated.resources.status_icon
import harp.app.generated.resources.unable_import_ocr_model
import harp.app.generated.resources.unable_unload_ocr_model
import harp.app.generated.resources.unknown
import harp.app.generated.resources.url_copied
import io.github.vinceglb.filekit.dialogs.compose.rememberFilePickerLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import xyz.evvivio.harp.data.OcrEngine
import xyz.evvivio.harp.data.OcrModelInfo
import xyz.evvivio.harp.data.toastNotify

@Composable
fun OcrSettingsCard() {
    // Coroutines launched in this scope are cancelled when the card leaves composition, so a
    // refresh, import or unload in progress stops with it.
    val scope = rememberCoroutineScope()
    val clipboard = LocalClipboardManager.current

    // The holders are remembered for the card's lifetime and passed by reference to the helpers,
    // so any value a helper writes recomposes this card.
    val modelAvailable = remember { mutableStateOf(false) }
    val modelInfo = remember { mutableStateOf<OcrModelInfo?>(null) }
    val checkingModel = remember { mutableStateOf(false) }
    val importingModel = remember { mutableStateOf(false) }
    val unloadingModel = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }

    // Strings are resolved here because stringResource is composable and cannot be called inside
    // the picker callback, click handlers or coroutines that use these texts later.
    val langFileTitle = stringResource(Res.string.select_eng_traineddata)
    val langOcrModelImported = stringResource(Res.string.ocr_model_imported)
    val langUnableImportOcrModel = stringResource(Res.string.unable_import_ocr_model)
    val langReady = stringResource(Res.string.ready)
    val langMissing = stringResource(Res.string.missing)
    val langImported = stringResource(Res.string.imported_label)
    val langRemove = stringResource(Res.string.remove)
    val langOcrModelUnloaded = stringResource(Res.string.ocr_model_unloaded)
    val langUnableUnloadOcrModel = stringResource(Res.string.unable_unload_ocr_model)
    val langUrlCopied = stringResource(Res.string.url_copied)
    val langOcrModelTitle = stringResource(Res.string.ocr_model_title)
    val langOcrModelHelp = stringResource(Res.string.ocr_model_help)
    val langDownloadModelHelp = stringResource(Res.string.download_model_help)
    val langCheckingModel = stringResource(Res.string.checking_model)
    val langLoadedModel = stringResource(Res.string.loaded_model)
    val langRemoveModelButton = stringResource(Res.string.remove_model_button)
    val langLoadModelFile = stringResource(Res.string.load_model_file)
    val langStatusIcon = stringResource(Res.string.status_icon)
    val langUnknown = stringResource(Res.string.unknown)
    val langLoadFileIcon = stringResource(Res.string.load_file_icon)
    val langCopyUrl = stringResource(Res.string.copy_url)

    // The picker passes null when the user cancels, and then no state changes and nothing is
    // launched.
    val singleFileLauncher = rememberFilePickerLauncher(
        title = langFileTitle,
        onResult = { file ->
            if (file != null) {
                // The old error is cleared and importingModel is set before launching, so the
                // progress bar appears and the buttons are disabled from the next frame rather
                // than when the coroutine starts.
                error.value = null
                importingModel.value = true
                scope.launch(
                    block = ImportOcrModel(
                        file,
                        langOcrModelImported,
                        langUnableImportOcrModel,
                        error,
                        importingModel,
                        scope,
                        modelAvailable,
                        modelInfo,
                        checkingModel
                    )
                )
            }
        }
    )

    // The Unit key makes this run once when the card enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        refreshModelState(
            scope = scope,
            modelAvailable = modelAvailable,
            modelInfo = modelInfo,
            checkingModel = checkingModel
        )
    }

    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Text(
                text = langOcrModelTitle,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = langOcrModelHelp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                // Checking takes priority over availability, so during a refresh the hourglass
                // shows even if an earlier check found the model.
                Icon(
                    if (checkingModel.value) FontAwesomeIcons.Solid.Hourglass else if (modelAvailable.value) FontAwesomeIcons.Solid.Check else FontAwesomeIcons.Solid.Times,
                    contentDescription = langStatusIcon,
                    modifier = Modifier.size(10.dp),
                )
                Text(
                    text = if (checkingModel.value) langCheckingModel else if (modelAvailable.value) langReady else langMissing,
                    modifier = Modifier.padding(start = 10.dp),
                    style = MaterialTheme.typography.labelLarge
                )
            }
            // A single bar covers all three operations; it stays visible while any of the flags is
            // true.
            if (checkingModel.value || importingModel.value || unloadingModel.value) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            // The row shows only while modelInfo is non-null; refreshModelState sets it to null
            // when OCR is not supported.
            modelInfo.value?.let { info ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The size label's "Unknown" placeholder is swapped for the localized text
                    Text(
                        text = "$langLoadedModel: ${info.fileName} (${bytesLabel(info.sizeBytes).replace("Unknown", langUnknown)})",
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // The source is matched against both the literal "Imported" and the localized
                    // label, and only such models get a Remove button.
                    if (info.source == "Imported" || info.source == langImported) {
                        // Remove is disabled while any check, import or unload is running, so two
                        // operations cannot write the same holders at once.
                        TextButton(
                            onClick = {
                                error.value = null
                                unloadingModel.value = true
                                scope.launch(
                                    block = UnloadOcrModel(
                                        langOcrModelUnloaded,
                                        langUnableUnloadOcrModel,
                                        error,
                                        unloadingModel,
                                        scope,
                                        modelAvailable,
                                        modelInfo,
                                        checkingModel
                                    )
                                )
                            },
                            enabled = !checkingModel.value && !importingModel.value && !unloadingModel.value
                        ) {
                            Icon(
                                FontAwesomeIcons.Solid.TimesCircle,
                                contentDescription = langRemoveModelButton,
                                modifier = Modifier.size(10.dp)
                            )
                            Text(
                                text = langRemove,
                                modifier = Modifier.padding(start = 6.dp),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
            }

            HorizontalDivider(modifier = Modifier.padding(vertical = 10.dp))

            Text(
                langDownloadModelHelp,
                modifier = Modifier.padding(top = 6.dp),
                style = MaterialTheme.typography.labelSmall
            )
            // The field is read-only with a no-op change handler, so the user can select the URL
            // but not edit it.
            OutlinedTextField(
                value = OcrEngine.modelDataUrl,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                readOnly = true,
                textStyle = MaterialTheme.typography.bodySmall,
                trailingIcon = {
                    IconButton(
                        onClick = {
                            clipboard.setText(AnnotatedString(OcrEngine.modelDataUrl))
                            toastNotify(langUrlCopied)
                        }
                    ) {
                        Icon(
                            FontAwesomeIcons.Regular.Clipboard,
                            contentDescription = langCopyUrl,
                            modifier = Modifier.size(16.dp)
                        )
                    }
                },
                singleLine = true,
                shape = RoundedCornerShape(16.dp)
            )

            // Unlike Remove, this button is not disabled while checkingModel is true; it only
            // needs OCR support and no import or unload in progress.
            Button(
                onClick = {
                    error.value = null
                    singleFileLauncher.launch()
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = OcrEngine.isSupported() && !importingModel.value && !unloadingModel.value
            ) {
                Row(verticalAlignment = Alignment.Top) {
                    Icon(
                        FontAwesomeIcons.Regular.FileArchive,
                        contentDescription = langLoadFileIcon,
                        modifier = Modifier.size(16.dp),
                    )
                    Text(
                        text = langLoadModelFile,
                        modifier = Modifier.padding(start = 10.dp)
                    )
                }
            }

            // error.value is read twice here, and the text shows only when the first read is
            // non-null.
            if (error.value != null) {
                Text(
                    text = error.value!!,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * Returns a label for a byte count, or the literal "Unknown" for null; the card replaces that
 * literal with the localized word.
 */
private fun bytesLabel(sizeBytes: Long?): String {
    val bytes = sizeBytes ?: return "Unknown"
    return when {
        // Sizes from 1,048,576 bytes are shown as megabytes with one decimal, e.g. 5,242,880 gives
        // "5.0 MB"; String.format uses the default locale, so the decimal separator can differ.
        bytes >= 1024L * 1024L -> String.format("%.1f MB", bytes / (1024f * 1024f))
        // From 1,024 up to 1,048,575 bytes the label is kilobytes, e.g. 1,536 gives "1.5 KB";
        // below that it is the raw count, e.g. 1,023 gives "1023 B".
        bytes >= 1024L -> String.format("%.1f KB", bytes / 1024f)
        else -> "$bytes B"
    }
}

/**
 * Reloads model availability and info into the given holders, marking checkingModel while the
 * lookup runs.
 */
internal fun refreshModelState(
    scope: CoroutineScope,
    modelAvailable: MutableState<Boolean>,
    modelInfo: MutableState<OcrModelInfo?>,
    checkingModel: MutableState<Boolean>
) {
    // With OCR unsupported, the state is reset at once without launching a coroutine, so the card
    // shows "missing" and hides the model row.
    if (!OcrEngine.isSupported()) {
        modelAvailable.value = false
        modelInfo.value = null
        checkingModel.value = false
        return
    }

    scope.launch {
        // checkingModel is set inside the coroutine, so it turns true only once the coroutine
        // starts running, not when this function returns.
        checkingModel.value = true
        // Availability is written before modelInfo, so for a short time the status can already be
        // updated while the old model row still shows.
        modelAvailable.value = OcrEngine.isModelAvailable()
        modelInfo.value = OcrEngine.currentModelInfo()
        // checkingModel is reset only after both lookups finish; if either throws, this line is
        // skipped and the flag stays true.
        checkingModel.value = false
    }
}
