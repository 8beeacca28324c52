/*
 * Keeps the entry text in a TextFieldValue as the single record of which files are attached. The
 * attachment names shown as chips are parsed out of it on every recomposition, so links typed or
 * deleted by hand count too. Picked or photographed files are held in a name-keyed map until save
 * and are inserted as links at the cursor; removing one strips its link and drops it from the map.
 * Saving rejects blank text and otherwise launches the save work on the form's scope with the
 * state holders, the original assets and the messages it may show.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import harp.app.generated.resources.Res
import harp.app.generated.resources.add_entry
import harp.app.generated.resources.attachment_already_present_name
import harp.app.generated.resources.edit_entry_title
import harp.app.generated.resources.no_data_directory_for_attachments
import harp.app.generated.resources.text_cant_be_empty
import harp.app.generated.resources.unable_copy_attachment_file
import harp.app.generated.resources.unable_create_subdirectory_data
import harp.app.generated.resources.unable_parse_org_text
import harp.app.generated.resources.unable_pick_any_file
import harp.app.generated.resources.unable_take_photo

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.FileKitMode
import io.github.vinceglb.filekit.dialogs.compose.rememberFilePickerLauncher
import io.github.vinceglb.filekit.mimeType
import io.github.vinceglb.filekit.name

import kotlin.time.Clock
import kotlin.uuid.Uuid
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource

import xyz.evvivio.harp.data.Asset
import xyz.evvivio.harp.data.JournalEntry
import xyz.evvivio.harp.data.attachmentFileNamesFromText
import xyz.evvivio.harp.data.chunksToText
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.screens.AssetChip
import xyz.evvivio.harp.screens.AssetChipStyle
import xyz.evvivio.harp.screens.DateSelector
import xyz.evvivio.harp.screens.TakePhoto
import xyz.evvivio.harp.screens.TimeSelector
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/**
 * The form of a new entry ([initialEntry] null) or of an edited one. Attached files are written
 * into the text as attachment links; on save they are copied into the entry's data folder and
 * [onSave] gets the built entry.
 */
@Composable
fun JournalEntryForm(
    viewModel: ProfileViewModel,
    initialEntry: JournalEntry? = null,
    onSave: (JournalEntry) -> Unit,
    onDismiss: () -> Unit
) {
    // Messages are resolved here because stringResource is composable and cannot be called from
    // the click handlers or from the launched save.
    val noDataDirectoryForAttachments = stringResource(Res.string.no_data_directory_for_attachments)
    val unableCreateSubdirectoryData = stringResource(Res.string.unable_create_subdirectory_data)
    val unableCopyAttachmentFile = stringResource(Res.string.unable_copy_attachment_file)
    val unableParseOrgText = stringResource(Res.string.unable_parse_org_text)
    val textCantBeEmpty = stringResource(Res.string.text_cant_be_empty)
    val unablePickAnyFile = stringResource(Res.string.unable_pick_any_file)
    val unableTakePhoto = stringResource(Res.string.unable_take_photo)
    val attachmentAlreadyPresentName = stringResource(Res.string.attachment_already_present_name)

    val scope = rememberCoroutineScope()
    val dataDir = viewModel.dataDirPath.collectAsState()
    // Empty for a new entry; keyed by file name to tell original attachments from new ones.
    val originalAssets = initialEntry?.assets.orEmpty()
    val originalByName = originalAssets.associateBy { it.fileName }
    // Taken once, so the default date and time of a new entry do not move while the form is open.
    val now = remember { Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()) }

    val textField = remember {
        // An existing body is turned back into its written org text and trimmed, and the cursor
        // starts at the end.
        val text = initialEntry?.body?.let { chunksToText(it).trim() } ?: ""
        mutableStateOf(TextFieldValue(text, TextRange(text.length)))
    }
    // A new entry gets a random uuid on first composition and keeps it, so the chips and the save
    // use the same id.
    val entryUuid = remember { mutableStateOf(initialEntry?.uuid ?: Uuid.random().toHexDashString()) }
    val entryDate = remember { mutableStateOf(initialEntry?.datetime?.date ?: now.date) }
    // The default time is cut to hours and minutes.
    val entryTime = remember { mutableStateOf(initialEntry?.datetime?.time ?: LocalTime(now.hour, now.minute)) }
    // Holds files chosen here but not yet copied, keyed by file name; each name appears once
    // because addFile refuses duplicates.
    val pendingAddedFiles = remember { mutableStateMapOf<String, PlatformFile>() }
    // If the text fails to parse, getOrDefault gives an empty list and no chips are shown.
    val attachedNames = textField.value.text.attachmentFileNamesFromText()

    // A new file goes into the text as an attachment link at the cursor
    fun addFile(file: PlatformFile) {
        val name = file.name
        // Duplicates are judged by file name alone, against links already in the text and files
        // still pending, so two different files with the same name cannot both be attached.
        if (name in attachedNames || name in pendingAddedFiles) {
            toastNotify(attachmentAlreadyPresentName.format(name))
            return
        }
        pendingAddedFiles[name] = file
        val field = textField.value
        val link = "[[attachment:$name]]"
        // Clamped so a selection past the end of the text still gives a valid split. Example: text
        // abcd with the cursor at 2 and file x.pdf gives ab[[attachment:x.pdf]]cd with the cursor
        // at 22, just after the 20-character link.
        val at = field.selection.end.coerceIn(0, field.text.length)
        textField.value = TextFieldValue(field.text.take(at) + link + field.text.drop(at), TextRange(at + link.length))
    }

    fun removeFile(name: String) {
        pendingAddedFiles.remove(name)
        // Removes every copy of the exact link. An original attachment is not in the map, so for
        // it only the text changes. The cursor moves to the end.
        val text = textField.value.text.replace("[[attachment:$name]]", "")
        textField.value = TextFieldValue(text, TextRange(text.length))
    }

    // Null means nothing was picked. Otherwise each file goes through addFile in order, so a name
    // repeated within one pick is refused after its first copy.
    val filePickerLauncher = rememberFilePickerLauncher(mode = FileKitMode.Multiple()) { files ->
        if (files == null) toastNotify(unablePickAnyFile) else files.forEach { addFile(it) }
    }

    // Scrolls, and pads for the on-screen keyboard, so the form can be moved while the keyboard is
    // up.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp)
            .verticalScroll(rememberScrollState())
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            stringResource(if (initialEntry == null) Res.string.add_entry else Res.string.edit_entry_title),
            style = MaterialTheme.typography.headlineSmall,
            color = MaterialTheme.colorScheme.outline
        )

        OutlinedTextField(
            value = textField.value,
            onValueChange = { textField.value = it },
            label = JournalEntryFormLambdas.textLabel,
            supportingText = JournalEntryFormLambdas.textHint,
            modifier = Modifier.fillMaxWidth().heightIn(min = 120.dp)
        )

        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            DateSelector(entryDate.value, { entryDate.value = it }, modifier = Modifier.weight(1f))
            TimeSelector(entryTime.value, { entryTime.value = it }, modifier = Modifier.weight(1f))
        }

        // One chip per link found in the current text.
        attachedNames.forEach { name ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A name that is pending and not among the original attachments gets the ADDITION
                // style; every other name gets REGULAR.
                val pending = pendingAddedFiles[name]
                // An original asset is shown as it was. Otherwise a bare asset is built with the
                // pending file's MIME type, or none when the name is neither original nor pending.
                AssetChip(
                    originalByName[name] ?: Asset(name, pending?.mimeType()?.toString(), null),
                    if (pending != null && name !in originalByName) AssetChipStyle.ADDITION else AssetChipStyle.REGULAR,
                    entryUuid.value,
                    viewModel,
                    modifier = Modifier.weight(1f)
                )
                IconButton(onClick = { removeFile(name) }, content = JournalEntryFormLambdas.removeAttachmentIcon)
            }
        }

        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // A null photo means none was taken and gives a toast; a photo is added like a picked
            // file.
            TakePhoto({ file -> if (file == null) toastNotify(unableTakePhoto) else addFile(file) }, JournalEntryFormLambdas.cameraButton)
            OutlinedButton(onClick = { filePickerLauncher.launch() }, content = JournalEntryFormLambdas.addFileIcon)
        }

        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f), content = JournalEntryFormLambdas.cancelText)
            // Blank text is refused with a toast before any work starts.
            Button(
                onClick = {
                    if (textField.value.text.isBlank()) {
                        toastNotify(textCantBeEmpty)
                    } else {
                        // The save receives the State holders themselves rather than their values,
                        // along with the original assets and the messages, and runs on the form's
                        // scope.
                        scope.launch(
                            block = SyncAttachmentsAndSave(
                                textField, originalAssets, noDataDirectoryForAttachments, pendingAddedFiles, onSave,
                                dataDir, entryUuid, unableCreateSubdirectoryData, unableCopyAttachmentFile,
                                originalByName, entryDate, entryTime, unableParseOrgText
                            )
                        )
                    }
                },
                modifier = Modifier.weight(1f),
                content = JournalEntryFormLambdas.saveText
            )
        }
    }
}
