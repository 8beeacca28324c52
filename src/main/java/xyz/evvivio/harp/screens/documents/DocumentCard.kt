/*
 * Renders one document as a card showing its date, name, source, numbered asset chips, annotation
 * and tag chips, with an overflow menu that opens a delete confirmation, an edit bottom sheet or
 * an OCR status dialog. DocumentCard keeps the open flags for the menu, dialogs and sheet as
 * remembered state, and reads the search query, selection, selection mode and data directory from
 * ProfileViewModel flows. Deletion and saving run as coroutines on the card's scope and receive
 * the MutableState holders, so the launched blocks can close the UI themselves. DocumentOcrDialog
 * looks up the model's OCR text cache, running set and error map with one key per asset, built as
 * uuid/fileName, and asks OcrEngine whether OCR can run before it enables its buttons.
 */
package xyz.evvivio.harp.screens.documents

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.Check
import compose.icons.fontawesomeicons.solid.ChevronDown
import compose.icons.fontawesomeicons.solid.ChevronUp
import compose.icons.fontawesomeicons.solid.Edit
import compose.icons.fontawesomeicons.solid.EllipsisV
import compose.icons.fontawesomeicons.solid.Font
import compose.icons.fontawesomeicons.solid.Trash
import harp.app.generated.resources.Res
import harp.app.generated.resources.cancel
import harp.app.generated.resources.close
import harp.app.generated.resources.data_directory_not_set
import harp.app.generated.resources.delete
import harp.app.generated.resources.delete_document_help
import harp.app.generated.resources.delete_document_title
import harp.app.generated.resources.edit
import harp.app.generated.resources.edit_document_title
import harp.app.generated.resources.from_source_id
import harp.app.generated.resources.no_attached_assets_document
import harp.app.generated.resources.no_ocr_text_yet
import harp.app.generated.resources.ocr
import harp.app.generated.resources.ocr_not_available_platform
import harp.app.generated.resources.ocr_runs_locally_help
import harp.app.generated.resources.ocr_status
import harp.app.generated.resources.options
import harp.app.generated.resources.rerun_ocr
import harp.app.generated.resources.run_missing_ocr
import harp.app.generated.resources.run_ocr
import harp.app.generated.resources.select
import harp.app.generated.resources.setup_ocr
import harp.app.generated.resources.toggle_ocr_text
import harp.app.generated.resources.unable_delete_document
import harp.app.generated.resources.unable_edit_document_entry
import harp.app.generated.resources.unable_resolve_path_for_name
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import xyz.evvivio.harp.data.Document
import xyz.evvivio.harp.data.OcrEngine
import xyz.evvivio.harp.data.chunkToTags
import xyz.evvivio.harp.screens.AssetChip
import xyz.evvivio.harp.screens.AssetChipStyle
import xyz.evvivio.harp.screens.DTStampView
import xyz.evvivio.harp.screens.HighlightedText
import xyz.evvivio.harp.screens.RichTextView
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/**
 * Lists every asset of the document with its OCR text, any error and a run or rerun button, and
 * offers a document-wide run through the confirm button. The dialog itself holds only expansion
 * and model-check state. Progress, text and errors come from model flows, so the dialog updates as
 * queued work finishes.
 */
@Composable
private fun DocumentOcrDialog(
    document: Document,
    model: ProfileViewModel,
    onOpenSettings: () -> Unit,
    onDismiss: () -> Unit
) {
    // Tied to the dialog's composition, so a model check still in flight is cancelled when the
    // dialog leaves the screen.
    val scope = rememberCoroutineScope()
    val dataDirPath by model.dataDirPath.collectAsState()
    val ocrTextCache by model.ocrTextCache.collectAsState()
    val runningKeys by model.ocrRunningKeys.collectAsState()
    val ocrErrors by model.ocrErrors.collectAsState()
    // These are the values before the model check finishes. On a supported platform checkingModel
    // starts true, which keeps both run buttons disabled and hides the setup button until
    // refreshModelAvailability completes. On an unsupported platform these flags decide nothing,
    // because every use also tests OcrEngine.isSupported().
    val modelAvailable = remember { mutableStateOf(!OcrEngine.isSupported()) }
    val checkingModel = remember { mutableStateOf(OcrEngine.isSupported()) }
    // Keyed on the document uuid, so expansion resets when this dialog is given another document,
    // and every asset starts collapsed. Because the map is keyed by file name, assets that share a
    // fileName share one flag.
    val expanded = remember(document.uuid) {
        mutableStateOf(document.assets.associate { it.fileName to false })
    }
    // Uses the same uuid/fileName key as the cache, running and error lookups below. It drives the
    // progress bar and blocks the document-wide run while any asset of this document is queued or
    // running.
    val hasRunningOcr = document.assets.any { runningKeys.contains("${document.uuid}/${it.fileName}") }
    // Recomputed on every recomposition, so it turns true as soon as the launched check stores a
    // positive result.
    val ocrAvailableAndReady = OcrEngine.isSupported() && modelAvailable.value

    // On an unsupported platform this settles the flags synchronously. Otherwise it brackets the
    // suspending isModelAvailable call with checkingModel, so the UI shows the "checking" state
    // only while the call is pending.
    fun refreshModelAvailability() {
        if (!OcrEngine.isSupported()) {
            modelAvailable.value = false
            checkingModel.value = false
            return
        }

        scope.launch {
            checkingModel.value = true
            modelAvailable.value = OcrEngine.isModelAvailable()
            checkingModel.value = false
        }
    }

    // The Unit key makes this run once each time the dialog enters composition, so closing and
    // reopening the dialog checks the model again.
    LaunchedEffect(Unit) {
        refreshModelAvailability()
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            if (!ocrAvailableAndReady && !checkingModel.value && OcrEngine.isSupported()) {
                TextButton(onClick = { onOpenSettings() }) {
                    Text(stringResource(Res.string.setup_ocr))
                }
            } else {
                // Passes force = false, while the per-asset button passes force = true. It is
                // enabled only with a ready model, no check pending, no asset of this document
                // running, a data directory set and at least one asset, so a document with zero
                // assets never enables it.
                TextButton(
                    onClick = { model.queueOcrForDocument(document, force = false) },
                    enabled = ocrAvailableAndReady && !checkingModel.value && !hasRunningOcr && dataDirPath != null && document.assets.isNotEmpty()
                ) {
                    Text(stringResource(Res.string.run_missing_ocr))
                }
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(Res.string.close))
            }
        },
        title = {
            Text(stringResource(Res.string.ocr_status))
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The help line is shown on every platform. Only the part below it depends on OCR
                // support.
                Text(stringResource(Res.string.ocr_runs_locally_help), style = MaterialTheme.typography.bodySmall)
                if (!OcrEngine.isSupported()) {
                    Text(stringResource(Res.string.ocr_not_available_platform), style = MaterialTheme.typography.bodySmall)
                } else {
                    // The progress bar is indeterminate and document-wide: it shows while any
                    // asset's key is in the running set, without per-asset progress.
                    if (hasRunningOcr) {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                    // The asset list is capped at 420dp and scrolls, so documents with many assets
                    // keep the dialog's buttons on screen.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 420.dp)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        document.assets.forEach { asset ->
                            val key = "${document.uuid}/${asset.fileName}"
                            // Text in the model's cache takes precedence over the text stored on
                            // the asset, so a finished run shows at once. If both are missing the
                            // result is an empty string, which the code below treats as "no text
                            // yet".
                            val displayedText = ocrTextCache[key] ?: asset.ocrText.orEmpty()
                            // Tracked per asset, so a running asset disables only its own button
                            // and not the others.
                            val isRunning = runningKeys.contains(key)
                            Surface(
                                modifier = Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(10.dp),
                                tonalElevation = 2.dp
                            ) {
                                Column(modifier = Modifier.padding(10.dp)) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            asset.fileName,
                                            modifier = Modifier.weight(1f),
                                            style = MaterialTheme.typography.labelLarge
                                        )
                                        // Builds a new map instead of mutating the current one, so
                                        // the state holder sees a different value and recomposes.
                                        // A missing entry counts as false, so the first tap on any
                                        // asset expands it.
                                        IconButton(
                                            onClick = {
                                                expanded.value = expanded.value + (asset.fileName to !(expanded.value[asset.fileName] ?: false))
                                            },
                                            modifier = Modifier.size(22.dp)
                                        ) {
                                            // The chevron reads the same flag as the expanded
                                            // block below, so icon and content always agree.
                                            Icon(
                                                if (expanded.value[asset.fileName] == true)
                                                    FontAwesomeIcons.Solid.ChevronUp
                                                else
                                                    FontAwesomeIcons.Solid.ChevronDown,
                                                contentDescription = stringResource(Res.string.toggle_ocr_text),
                                                modifier = Modifier.size(12.dp)
                                            )
                                        }
                                    }
                                    // Errors are looked up by the shared key and shown whether or
                                    // not the text is expanded.
                                    val assetError = ocrErrors[key]
                                    if (assetError != null) {
                                        Text(
                                            assetError,
                                            color = MaterialTheme.colorScheme.error,
                                            modifier = Modifier.padding(top = 4.dp),
                                            style = MaterialTheme.typography.bodySmall
                                        )
                                    }
                                    // Only expanded assets build the text surface, so collapsed
                                    // ones cost no text layout.
                                    if (expanded.value[asset.fileName] == true) {
                                        Surface(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(top = 8.dp),
                                            shape = RoundedCornerShape(8.dp),
                                            color = MaterialTheme.colorScheme.surfaceVariant
                                        ) {
                                            // The height is bounded between 90dp and 170dp and
                                            // scrolls inside the outer scrolling list. A blank
                                            // result, including whitespace-only text, shows the
                                            // placeholder.
                                            Text(
                                                if (displayedText.isBlank()) stringResource(Res.string.no_ocr_text_yet) else displayedText,
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .heightIn(min = 90.dp, max = 170.dp)
                                                    .verticalScroll(rememberScrollState())
                                                    .padding(8.dp),
                                                style = MaterialTheme.typography.bodySmall,
                                                fontFamily = FontFamily.Monospace
                                            )
                                        }
                                    }
                                    // Always forces a run for this one asset, even if it already
                                    // has text. It is disabled while this asset runs, while the
                                    // model is not ready, or when no data directory is set.
                                    OutlinedButton(
                                        onClick = { model.queueOcrForAsset(document.uuid, asset, force = true) },
                                        modifier = Modifier.padding(top = 8.dp),
                                        enabled = ocrAvailableAndReady && !isRunning && dataDirPath != null
                                    ) {
                                        Text(
                                            when {
                                                // The setup label is checked first, so an unready
                                                // model shows "set up" on a disabled button
                                                // regardless of the asset's text. Otherwise the
                                                // label is "run" for blank text and "rerun" when
                                                // text exists.
                                                !ocrAvailableAndReady -> stringResource(Res.string.setup_ocr)
                                                displayedText.isBlank() -> stringResource(Res.string.run_ocr)
                                                else -> stringResource(Res.string.rerun_ocr)
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Card for one document in a list. A tap toggles selection only in selection mode, a long press
 * always selects, and the overflow menu starts selection, editing, OCR or deletion. Editing,
 * deletion and OCR each show their own overlay, controlled by flags remembered here.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun DocumentCard(
    document: Document,
    model: ProfileViewModel,
    onOpenSettings: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Resolved during composition because stringResource is composable and cannot be called from
    // the coroutines launched in click handlers. The resolved text is passed to those coroutines
    // instead.
    val noAttachedAssets = stringResource(Res.string.no_attached_assets_document)
    val dataDirectoryNotSet = stringResource(Res.string.data_directory_not_set)
    val unableDeleteDocument = stringResource(Res.string.unable_delete_document)
    val unableResolvePathForName = stringResource(Res.string.unable_resolve_path_for_name)
    val unableEditDocumentEntry = stringResource(Res.string.unable_edit_document_entry)

    // Kept as a MutableState object, and not only as a delegated var, because the holder is handed
    // to the delete coroutine so it can close the menu.
    val menuExpandedState = remember { mutableStateOf(false) }
    var menuExpanded by menuExpandedState
    // The ATTACH tag is dropped before display.
    val tags = document.tags.filter { it != "ATTACH" }
    // Collects the tags that the annotation chunks already carry. A null annotation yields an
    // empty list.
    val annotationTags = document.annotation?.flatMap { chunkToTags(it) } ?: listOf()
    // Set difference removes duplicates and hides tags already present in the annotation text. For
    // example, tags [a, b, ATTACH] with annotation tags [b] give chips for {a} only.
    val documentTags = tags.toSet() - annotationTags.toSet()

    val deleteDialogOpenState = remember { mutableStateOf(false) }
    var deleteDialogOpen by deleteDialogOpenState
    val scope = rememberCoroutineScope()
    // Left as a State and not read with by, so the delete coroutine receives the holder and can
    // read the directory's value at the time it runs.
    val dataDirPath = model.dataDirPath.collectAsState()

    // The confirmation dialog is composed only while its flag is set. Cancel and outside taps
    // clear the flag without touching the menu.
    if (deleteDialogOpen) {
        AlertDialog(
            onDismissRequest = { deleteDialogOpen = false },
            confirmButton = {
                TextButton(onClick = {
                    // The coroutine deletes the document and closes the dialog and menu
                    scope.launch(
                        block = DeleteDocumentWithFiles(
                            document,
                            noAttachedAssets,
                            dataDirectoryNotSet,
                            model,
                            dataDirPath,
                            unableResolvePathForName,
                            unableDeleteDocument,
                            deleteDialogOpenState,
                            menuExpandedState
                        )
                    )
                }) {
                    Text(stringResource(Res.string.delete))
                }
            },
            dismissButton = {
                TextButton(onClick = { deleteDialogOpen = false }) {
                    Text(stringResource(Res.string.cancel))
                }
            },
            title = { Text(stringResource(Res.string.delete_document_title)) },
            text = {
                Text(stringResource(Res.string.delete_document_help))
            }
        )
    }

    // Same reason as the other holders: the save coroutine receives updateModeState so it can
    // close the sheet from inside the launched block.
    val updateModeState = remember { mutableStateOf(false) }
    var updateMode by updateModeState
    // The sheet skips the half-open state and opens fully expanded, which suits a full edit form.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A plain delegated flag is enough here, since no coroutine needs to close the OCR dialog.
    var ocrDialogOpen by remember { mutableStateOf(false) }
    val query by model.searchQuery.collectAsState()
    val selection by model.selection.collectAsState()
    // Membership in the model's selection set drives the border, the container colour and the tap
    // behaviour.
    val selected = selection.documentUuids.contains(document.uuid)
    val inSelectMode by model.inSelectionMode.collectAsState()

    // When not selected the border is 0dp and transparent, so the modifier chain stays the same in
    // both states.
    ElevatedCard(
        modifier = modifier.fillMaxWidth().padding(vertical = 8.dp).border(if (selected) 1.5.dp else 0.dp, if (selected) MaterialTheme.colorScheme.primary else Color.Transparent, shape = RoundedCornerShape(12.dp)).combinedClickable(
            onClick = {
                if (inSelectMode) {
                    // Tapping in selection mode toggles membership. Outside selection mode a tap
                    // does nothing.
                    if (selected)
                        model.unselectDocument(document.uuid)
                    else
                        model.selectDocument(document.uuid)
                }
            },
            onLongClick = {
                model.selectDocument(document.uuid)
                menuExpanded = false
            }
        ),
        colors = CardDefaults.elevatedCardColors(
            containerColor = if (selected) MaterialTheme.colorScheme.secondaryContainer else Color.Unspecified
        )
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(10.dp), verticalAlignment = Alignment.Top) {
            DTStampView(document.datetime)

            Column(modifier = Modifier.padding(start = 15.dp).weight(1f)) {
                // The name is highlighted against the current search query.
                HighlightedText(document.name, query, style = MaterialTheme.typography.titleLarge)

                // Shown only when the document has a source. It is highlighted too, so query
                // matches in the source id are marked.
                document.source?.let { source ->
                    HighlightedText(
                        stringResource(Res.string.from_source_id, source.id),
                        query,
                        modifier = Modifier.padding(top = 5.dp),
                        style = MaterialTheme.typography.bodyMedium.copy(fontStyle = FontStyle.Italic)
                    )
                }

                Spacer(Modifier.height(10.dp))

                // Numbering starts at 1 and follows the order of the assets list.
                document.assets.forEachIndexed { i, asset ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("${i + 1}.", modifier = Modifier.padding(end = 6.dp))
                        AssetChip(asset, AssetChipStyle.REGULAR, document.uuid, model)
                    }
                }

                if (document.annotation != null) {
                    RichTextView(
                        document.annotation,
                        profileViewModel = model,
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                }

                // Skipped when every remaining tag already appears in the annotation, so no empty
                // spacer is added.
                if (documentTags.isNotEmpty()) {
                    Spacer(Modifier.height(15.dp))
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        // Clearing first and then selecting makes the tapped tag the only selected
                        // tag; doing it in the reverse order would clear the tag just chosen.
                        documentTags.forEach { tag ->
                            AssistChip(
                                onClick = {
                                    model.clearTagSelection()
                                    model.selectTag(tag)
                                },
                                label = { Text("#$tag") },
                                modifier = Modifier.height(24.dp)
                            )
                        }
                    }
                }
            }

            Box {
                // Disabled in selection mode, so the menu cannot be opened while a tap is used to
                // toggle selection.
                IconButton(onClick = { menuExpanded = true }, enabled = !inSelectMode) {
                    Icon(FontAwesomeIcons.Solid.EllipsisV, contentDescription = stringResource(Res.string.options), modifier = Modifier.size(14.dp))
                }

                // Every item except Delete clears menuExpanded when chosen. Delete leaves the menu
                // open behind its confirmation dialog.
                DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                    DropdownMenuItem(
                        text = { Text(stringResource(Res.string.select)) },
                        onClick = {
                            model.selectDocument(document.uuid)
                            menuExpanded = false
                        },
                        leadingIcon = { Icon(FontAwesomeIcons.Solid.Check, contentDescription = null, modifier = Modifier.size(14.dp)) }
                    )
                    // Opens the bottom sheet declared after the card by setting updateMode.
                    DropdownMenuItem(
                        text = { Text(stringResource(Res.string.edit)) },
                        onClick = {
                            updateMode = true
                            menuExpanded = false
                        },
                        leadingIcon = { Icon(FontAwesomeIcons.Solid.Edit, contentDescription = null, modifier = Modifier.size(14.dp)) }
                    )
                    // Opens DocumentOcrDialog, which is composed after the card.
                    DropdownMenuItem(
                        text = { Text(stringResource(Res.string.ocr)) },
                        onClick = {
                            ocrDialogOpen = true
                            menuExpanded = false
                        },
                        leadingIcon = { Icon(FontAwesomeIcons.Solid.Font, contentDescription = null, modifier = Modifier.size(14.dp)) }
                    )
                    // Only raises the confirmation flag. The menu's state is passed to the
                    // deletion coroutine together with the dialog state.
                    DropdownMenuItem(
                        text = { Text(stringResource(Res.string.delete)) },
                        onClick = {
                            deleteDialogOpen = true
                        },
                        leadingIcon = { Icon(FontAwesomeIcons.Solid.Trash, contentDescription = null, modifier = Modifier.size(14.dp)) }
                    )
                }
            }
        }
    }

    // The sheet exists only while updateMode is true. Dismissing the sheet or the form clears that
    // flag.
    if (updateMode) {
        ModalBottomSheet(onDismissRequest = { updateMode = false }, sheetState = sheetState) {
            // The form is prefilled from the current document. On save, the original and the
            // edited copy go to SaveEditedDocument on the card's scope, with the error text
            // resolved earlier.
            DocumentForm(
                model,
                initialDocument = document,
                title = stringResource(Res.string.edit_document_title),
                onSave = { newDoc ->
                    scope.launch(
                        block = SaveEditedDocument(
                            model,
                            document,
                            newDoc,
                            unableEditDocumentEntry,
                            updateModeState
                        )
                    )
                },
                onDismiss = { updateMode = false }
            )
        }
    }

    // The dialog shares the card's model and forwards onOpenSettings, so its setup button leads to
    // the caller's settings screen.
    if (ocrDialogOpen) {
        DocumentOcrDialog(
            document = document,
            model = model,
            onOpenSettings = onOpenSettings,
            onDismiss = { ocrDialogOpen = false }
        )
    }
}
