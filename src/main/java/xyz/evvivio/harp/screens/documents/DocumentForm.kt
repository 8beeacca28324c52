/*
 * Builds the form for creating or editing a document: a required title, a list of attached files,
 * and collapsible metadata (source, annotation, time and date). FilesForm owns all form state. It
 * passes the assets and a list of pending FilesOp edits down to FilesSelector, which reports
 * picks, photos and removals back through onChange without touching storage. Files from
 * initialFiles are merged into that state once, when the form first appears. Nothing is written to
 * disk until Save, which parses the annotation, resolves a per-document folder under the data
 * directory, launches one coroutine per pending operation and then hands the built Document to
 * onSave.
 */
package xyz.evvivio.harp.screens.documents

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.File
import compose.icons.fontawesomeicons.regular.TrashAlt
import compose.icons.fontawesomeicons.solid.CameraRetro
import compose.icons.fontawesomeicons.solid.ChevronDown
import compose.icons.fontawesomeicons.solid.ChevronUp
import compose.icons.fontawesomeicons.solid.InfoCircle

import harp.app.generated.resources.Res
import harp.app.generated.resources.attach_files
import harp.app.generated.resources.source
import harp.app.generated.resources.source_placeholder
import harp.app.generated.resources.document_title
import harp.app.generated.resources.title
import harp.app.generated.resources.title_required
import harp.app.generated.resources.additional_metadata
import harp.app.generated.resources.annotation_placeholder
import harp.app.generated.resources.annotation
import harp.app.generated.resources.cancel
import harp.app.generated.resources.save
import harp.app.generated.resources.unable_parse_annotation
import harp.app.generated.resources.data_directory_not_set
import harp.app.generated.resources.unable_create_subdirectory_data
import harp.app.generated.resources.unable_store_file
import harp.app.generated.resources.unable_delete_file_name
import harp.app.generated.resources.unable_pick_any_file
import harp.app.generated.resources.file_already_added_name
import harp.app.generated.resources.please_add_at_least_one_file
import harp.app.generated.resources.remove
import harp.app.generated.resources.unable_take_photo
import harp.app.generated.resources.from_camera
import harp.app.generated.resources.files_copied_after_save

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.mimeType
import io.github.vinceglb.filekit.name
import io.github.vinceglb.filekit.dialogs.FileKitMode
import io.github.vinceglb.filekit.dialogs.compose.rememberFilePickerLauncher

import kotlin.time.Clock
import kotlin.uuid.Uuid

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import org.jetbrains.compose.resources.stringResource

import xyz.evvivio.harp.data.Asset
import xyz.evvivio.harp.data.Document
import xyz.evvivio.harp.data.Source
import xyz.evvivio.harp.data.bodyTextToChunks
import xyz.evvivio.harp.data.chunksToText
import xyz.evvivio.harp.data.createDir
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.screens.AssetChip
import xyz.evvivio.harp.screens.AssetChipStyle
import xyz.evvivio.harp.screens.DateSelector
import xyz.evvivio.harp.screens.TakePhoto
import xyz.evvivio.harp.screens.TimeSelector
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/**
 * Editable combo box for the document's source: the user may type any id or pick one already used
 * in the profile. Typing reports a new Source, built from the text with an empty second field, on
 * every keystroke. Picking reports the existing Source object unchanged.
 */
@Composable
private fun SourceDropdown(
    sources: List<Source>,
    source: Source?,
    onSelect: (Source) -> Unit,
) {
    val sourceLabel = stringResource(Res.string.source)
    val sourcePlaceholder = stringResource(Res.string.source_placeholder)
    var expanded by remember { mutableStateOf(false) }
    // Seeded once from source, and remember has no key, so a later change to the source argument
    // does not refresh the text. A null source starts as an empty field.
    var userInput by remember { mutableStateOf(source?.id ?: "") }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it },
        modifier = Modifier.fillMaxWidth(),
    ) {
        OutlinedTextField(
            value = userInput,
            onValueChange = {
                userInput = it
                onSelect(Source(it, ""))
            },
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
            label = { Text(sourceLabel) },
            placeholder = { Text(sourcePlaceholder) },
            singleLine = true,
            modifier = Modifier
                .menuAnchor()
                .fillMaxWidth()
        )
        // Lists every source passed in; the typed text does not filter the list.
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Choosing an item overwrites the typed text with the item's id and closes the menu.
            sources.forEach { item ->
                DropdownMenuItem(
                    text = { Text(item.id) },
                    onClick = {
                        userInput = item.id
                        onSelect(item)
                        expanded = false
                    }
                )
            }
        }
    }
}

/**
 * Shows the current assets with their pending state and offers camera and file-picker buttons. It
 * keeps no list of its own and reports every change as a list of FilesOp through onChange, leaving
 * the caller to apply them.
 */
@Composable
private fun FilesSelector(
    assets: List<Asset>,
    fileOperations: List<FilesOp>,
    parentUuid: String,
    model: ProfileViewModel,
    onChange: (List<FilesOp>) -> Unit
) {
    val unablePickAnyFile = stringResource(Res.string.unable_pick_any_file)
    val fileAlreadyAddedName = stringResource(Res.string.file_already_added_name)
    val pleaseAddAtLeastOneFile = stringResource(Res.string.please_add_at_least_one_file)
    val removeLabel = stringResource(Res.string.remove)
    val unableTakePhoto = stringResource(Res.string.unable_take_photo)
    val fromCamera = stringResource(Res.string.from_camera)
    val attachFiles = stringResource(Res.string.attach_files)

    // Multiple mode lets one pick return several files. Only a null result is treated as failure;
    // any returned list is forwarded, even one whose files were all rejected, so onChange may
    // receive an empty list.
    val filePickerLauncher = rememberFilePickerLauncher(mode = FileKitMode.Multiple(), onResult = { files ->
        if (files == null) {
            toastNotify(unablePickAnyFile)
        } else {
            // A file whose name matches an asset already listed is dropped with a toast; the check
            // compares file names against assets only. Example: with assets [scan.pdf], picking
            // scan.pdf and note.txt yields a single Add, for note.txt.
            val ops = files.mapNotNull { file ->
                if (assets.map { it.fileName }.contains(file.name)) {
                    toastNotify(fileAlreadyAddedName.format(file.name))
                    null
                } else {
                    // The Asset takes the file's name and MIME type (null when unknown) with a
                    // null third field; the PlatformFile travels in the op so it can be copied at
                    // save time.
                    FilesOp.Add(Asset(file.name, file.mimeType()?.toString(), null), file)
                }
            }

            onChange(ops)
        }
    })

    // With no assets, the error hint replaces the list. FilesForm disables Save whenever no asset
    // survives, which includes this case.
    if (assets.isEmpty()) {
        Text(pleaseAddAtLeastOneFile, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error)
    } else {
        assets.forEachIndexed { idx, asset ->
            val fileOp = fileOperations.firstOrNull {
                when (it) {
                    is FilesOp.Add -> it.asset.fileName == asset.fileName
                    is FilesOp.Delete -> it.asset.fileName == asset.fileName
                }
            }

            val chipStyle = when (fileOp) {
                is FilesOp.Add -> AssetChipStyle.ADDITION
                is FilesOp.Delete -> AssetChipStyle.DELETION
                null -> AssetChipStyle.REGULAR
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "${idx + 1}.",
                    modifier = Modifier.padding(end = 6.dp),
                )
                AssetChip(
                    asset,
                    chipStyle,
                    parentUuid,
                    model,
                    modifier = Modifier.weight(1f)
                )
                // Removal is only requested here. The button is disabled once the asset is marked
                // for deletion, so this row never sends a second Delete for it.
                IconButton({ onChange(listOf(FilesOp.Delete(asset))) }, enabled = (chipStyle != AssetChipStyle.DELETION)) {
                    Icon(
                        FontAwesomeIcons.Regular.TrashAlt,
                        contentDescription = removeLabel,
                        modifier = Modifier.size(15.dp),
                        tint = MaterialTheme.colorScheme.error
                    )
                }
            }
        }
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // TakePhoto passes its click handler as it to the button built in the content lambda, then
        // calls back with the captured file or null. A photo is added directly, without the name
        // check used for picked files.
        TakePhoto({ file ->
            if (file == null) {
                toastNotify(unableTakePhoto)
            } else {
                onChange(listOf(FilesOp.Add(Asset(file.name, file.mimeType()?.toString(), null), file)))
            }
        }) {
            OutlinedButton(
                modifier = Modifier.weight(1f),
                onClick = it,
            ) {
                Icon(FontAwesomeIcons.Solid.CameraRetro, null, modifier = Modifier.size(15.dp))
                Spacer(Modifier.width(8.dp))
                Text(fromCamera)
            }
        }
        OutlinedButton(
            modifier = Modifier.weight(1f),
            onClick = { filePickerLauncher.launch() },
        ) {
            Icon(FontAwesomeIcons.Regular.File, null, modifier = Modifier.size(15.dp))
            Spacer(Modifier.width(8.dp))
            Text(attachFiles)
        }
    }
}

/**
 * Holds the form's state and applies FilesSelector's changes. The displayed assets and the pending
 * file operations are kept apart: a file from the saved document gets a Delete op and stays listed
 * until save, while keptAssets is the list that is actually stored.
 */
@Composable
private fun FilesForm(
    initialDocument: Document? = null,
    initialFiles: List<PlatformFile> = emptyList(),
    model: ProfileViewModel,
    onSave: (Document) -> Unit,
    onDismiss: () -> Unit,
) {
    val documentTitle = stringResource(Res.string.document_title)
    val titleLabel = stringResource(Res.string.title)
    val titleRequired = stringResource(Res.string.title_required)
    val additionalMetadata = stringResource(Res.string.additional_metadata)
    val annotationPlaceholder = stringResource(Res.string.annotation_placeholder)
    val annotationLabel = stringResource(Res.string.annotation)
    val cancelLabel = stringResource(Res.string.cancel)
    val saveLabel = stringResource(Res.string.save)
    val unableParseAnnotation = stringResource(Res.string.unable_parse_annotation)
    val dataDirectoryNotSet = stringResource(Res.string.data_directory_not_set)
    val unableCreateSubdirectory = stringResource(Res.string.unable_create_subdirectory_data)
    val unableStoreFile = stringResource(Res.string.unable_store_file)
    val unableDeleteFileName = stringResource(Res.string.unable_delete_file_name)

    // The file names in initialAssets decide whether a removal is recorded as a Delete op or
    // simply drops a file added in this session.
    val initialAssets = initialDocument?.assets ?: listOf()
    var fileOperations: List<FilesOp> by remember { mutableStateOf(listOf()) }
    // assets and uuid are kept as State objects so the same holders can be handed to
    // DeleteRemovedFile at save time, letting it read the values current when it runs.
    val assetsState = remember { mutableStateOf(initialAssets) }
    var assets: List<Asset> by assetsState
    // An edited document keeps its uuid; a new one gets a random uuid string, which on save also
    // names its storage folder.
    val uuidState = remember { mutableStateOf(initialDocument?.uuid ?: Uuid.random().toHexDashString()) }
    var uuid: String by uuidState
    // keptAssets holds every asset whose file name has no Delete op. Example: assets [a.jpg,
    // b.pdf] with a Delete for a.jpg gives keptAssets [b.pdf] and size 1.
    val keptAssets =
        assets.filter { (fileOperations.filterIsInstance<FilesOp.Delete>().map { it.asset.fileName }.contains(it.fileName)).not() }
    val size = keptAssets.size

    val profile by model.profile.collectAsState()
    // Suggestions come from the sources on the profile's documents, skipping empty ids and keeping
    // the first Source seen for each id.
    val sources = profile?.documents
        ?.mapNotNull { it.source }
        ?.filter { it.id.isNotEmpty() }
        ?.distinctBy { it.id }
        ?: emptyList()

    val focusRequester = remember { FocusRequester() }

    // Recomputed on every recomposition, but only read by the remember calls below, so the form
    // keeps the time it opened with. A new document defaults to the current local time.
    val defaultDatetime = initialDocument?.datetime ?: Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
    var date by remember { mutableStateOf(defaultDatetime.date) }
    var time by remember { mutableStateOf(defaultDatetime.time) }
    var name by remember { mutableStateOf(initialDocument?.name ?: "") }
    // The stored annotation chunks are turned back into text for editing and parsed again on save.
    var annotation by remember { mutableStateOf(initialDocument?.annotation?.chunksToText()?.trim() ?: "") }
    var source by remember { mutableStateOf(initialDocument?.source) }
    var showMetadata by remember { mutableStateOf(false) }

    val dataDirPathState = model.dataDirPath.collectAsState()
    val dataDirPath by dataDirPathState
    val scope = rememberCoroutineScope()
    // Guards the shared-files import so it runs at most once per form instance, even though the
    // effect restarts when this flag changes.
    var consumedInitialFiles by remember { mutableStateOf(false) }

    // Setting the flag restarts this effect, and that second run returns at once. The body has no
    // suspension point, so the first run finishes before the restart.
    LaunchedEffect(initialFiles, consumedInitialFiles) {
        if (consumedInitialFiles || initialFiles.isEmpty()) return@LaunchedEffect

        consumedInitialFiles = true
        val knownFileNames = assets.map { it.fileName }.toMutableSet()
        val ops = initialFiles.mapIndexedNotNull { idx, file ->
            val safeName = file.name.ifBlank { "shared-file-${idx + 1}" }
            if (safeName in knownFileNames) {
                null
            } else {
                knownFileNames.add(safeName)
                FilesOp.Add(Asset(safeName, file.mimeType()?.toString(), null), file)
            }
        }

        // Both lists are updated together, so the shared files appear in the list and are also
        // queued for copying on save.
        if (ops.isNotEmpty()) {
            assets = assets + ops.map { it.asset }
            fileOperations = fileOperations + ops
        }
    }

    // Request focus on the title field after a short delay
    LaunchedEffect(Unit) {
        delay(50L)
        focusRequester.requestFocus()
    }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The title is required. A blank name shows the hint, puts the field in the error state
        // and, through Save's enabled check, blocks saving.
        OutlinedTextField(
            name,
            { name = it },
            label = { Text(titleLabel) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = {  }),
            supportingText = { if (name.isBlank()) { Text(titleRequired) } },
            isError = name.isBlank(),
            placeholder = { Text(documentTitle) },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
        )

        FilesSelector(
            assets = assets,
            fileOperations = fileOperations,
            parentUuid = uuid,
            model = model,
            onChange = { ops ->
                for (op in ops) {
                    // Ops are applied one at a time against the latest assets and fileOperations,
                    // so a batch of several adds accumulates.
                    when (op) {
                        is FilesOp.Add -> {
                            assets = assets + op.asset
                            fileOperations = fileOperations + op
                        }
                        is FilesOp.Delete -> {
                            // A file that came with the saved document is only marked: it stays in
                            // assets, shows the deletion style and drops out of keptAssets. A file
                            // added in this session is instead removed from assets at its first
                            // matching index, and no Delete op is recorded.
                            if (op.asset.fileName in initialAssets.map { it.fileName}) {
                                fileOperations = fileOperations + op
                            } else {
                                val assetIdx = assets.indexOfFirst { it.fileName == op.asset.fileName }
                                if (assetIdx > -1) {
                                    assets = assets.filterIndexed { idx, _ -> idx != assetIdx }
                                }
                            }
                        }
                    }
                }
            },
        )

        // Toggles the metadata panel; the trailing chevron shows whether the panel is open.
        TextButton(onClick = { showMetadata = !showMetadata }) {
            Icon(
                FontAwesomeIcons.Solid.InfoCircle,
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
            Spacer(Modifier.width(8.dp))
            Text(additionalMetadata)
            Spacer(Modifier.weight(1f))
            Icon(
                if (showMetadata) FontAwesomeIcons.Solid.ChevronUp else FontAwesomeIcons.Solid.ChevronDown,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = MaterialTheme.colorScheme.outline
            )
        }

        // Collapsed by default. The fields' values live in FilesForm, so hiding the panel keeps
        // what was entered and it is still saved.
        AnimatedVisibility(
            visible = showMetadata,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                SourceDropdown(sources, source, onSelect = { source = it })

                OutlinedTextField(
                    annotation,
                    { annotation = it },
                    label = { Text(annotationLabel) },
                    placeholder = { Text(annotationPlaceholder) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp),
                )

                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Time and date are edited separately and joined into one LocalDateTime on
                    // save.
                    TimeSelector(time, { time = it }, modifier = Modifier.weight(1f))
                    DateSelector(date, { date = it }, modifier = Modifier.weight(1f))
                }
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            OutlinedButton(onDismiss, modifier = Modifier.weight(1f)) {
                Text(cancelLabel)
            }
            // Enabled only when at least one kept asset remains and the title is not blank. The
            // saved Document carries keptAssets, the date and time with seconds set to zero, and
            // the same uuid that names the storage folder.
            Button(
                onClick = {
                    val chunks = if (annotation.isBlank()) {
                        null
                    } else {
                        val annotationChunks = bodyTextToChunks(annotation)
                        // bodyTextToChunks returns a Result. A failure stops the save before any
                        // folder is created or file touched, while a blank annotation is stored as
                        // null without parsing.
                        if (annotationChunks.isFailure) {
                            toastNotify(unableParseAnnotation)
                            return@Button
                        }
                        annotationChunks.getOrNull()
                    }

                    if (dataDirPath == null) {
                        // Without a data directory, the save stops here and no file operation
                        // starts.
                        toastNotify(dataDirectoryNotSet)
                        return@Button
                    }

                    val rootDataDir: PlatformFile = dataDirPath!!

                    // Create the subdirectory to copy files
                    val dataDir = rootDataDir.createDir(uuid.take(2))?.createDir(uuid.drop(2))
                    if (dataDir == null) {
                        // Either createDir level may return null, and both abort the save. The
                        // folder is two levels, split after the first two characters of the uuid;
                        // for example 3fa85f64-5717-... gives 3f and then a85f64-5717-... inside
                        // it.
                        toastNotify(unableCreateSubdirectory)
                        return@Button
                    }

                    // Take the file operations
                    for (op in fileOperations) {
                        when (op) {
                            is FilesOp.Add -> {
                                // Each op runs in its own coroutine from the form's scope, and
                                // none is awaited, so onSave below may run while copies and
                                // deletions are still in progress. The error messages are passed
                                // in as arguments.
                                scope.launch(block = CopyAddedFile(op, dataDir, unableStoreFile))
                            }
                            is FilesOp.Delete -> {
                                // The delete job receives the uuid, data directory and assets
                                // State holders rather than their current values.
                                scope.launch(block = DeleteRemovedFile(op, uuidState, dataDirPathState, assetsState, unableDeleteFileName))
                            }
                        }
                    }

                    onSave(
                        Document(name, LocalDateTime(date.year, date.monthNumber, date.dayOfMonth, time.hour, time.minute, 0), uuid, emptyList(), source, keptAssets, emptyList(), chunks, false)
                    )
                },
                modifier = Modifier.weight(1f),
                enabled = (size > 0) && name.isNotBlank()
            ) {
                Text(saveLabel)
            }
        }
    }
}

/**
 * @param initialFiles are copied to profile storage after the user saves the document.
 */
@Composable
public fun DocumentForm(
    profileViewModel: ProfileViewModel,
    initialDocument: Document? = null,
    initialFiles: List<PlatformFile> = emptyList(),
    title: String = "New Document",
    onSave: (Document) -> Unit,
    onDismiss: () -> Unit,
) {
    // Resolved here, outside the column, to show the notice that attached files are copied only
    // when the document is saved.
    val filesCopiedAfterSave = stringResource(Res.string.files_copied_after_save)
    // The outer column scrolls and pads for the on-screen keyboard. FilesForm's own column does
    // not scroll, so this one keeps long asset lists and the buttons reachable.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp)
            .verticalScroll(rememberScrollState())
            .imePadding(), // Padding for keyboard to push content up
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(title, style = MaterialTheme.typography.headlineSmall, color = MaterialTheme.colorScheme.outline)
        Text(filesCopiedAfterSave, style = MaterialTheme.typography.bodySmall)
        // Arguments are positional and follow FilesForm's parameter order: document, shared files,
        // view model, then the two callbacks.
        FilesForm(initialDocument, initialFiles, profileViewModel, onSave, onDismiss)
    }
}
