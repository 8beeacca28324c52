/*
 * Builds the dialog for creating a new profile, along with a suspend helper that creates and fills
 * a profile file. The form keeps the profile name, file name and profile type in remembered state.
 * It fills in a default file name from the profile name until the user edits the file-name field,
 * and it enables Create only when the name is not blank and the file name ends in .org. Create
 * opens a directory picker: a chosen directory starts a coroutine with the form's state holders
 * and completion callback, and a cancelled pick shows a toast. createNewProfile returns a
 * ProfileInfo for a written file, or null.
 */
package xyz.evvivio.harp.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import harp.app.generated.resources.Res
import harp.app.generated.resources.cancel
import harp.app.generated.resources.create
import harp.app.generated.resources.data_sibling_directory
import harp.app.generated.resources.file_name
import harp.app.generated.resources.file_name_must_end_org
import harp.app.generated.resources.new_profile
import harp.app.generated.resources.new_profile_intro
import harp.app.generated.resources.org_created_after_create
import harp.app.generated.resources.profile_name
import harp.app.generated.resources.unable_create_file_for_name
import harp.app.generated.resources.unable_pick_profile_directory
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.compose.rememberDirectoryPickerLauncher
import io.github.vinceglb.filekit.delete
import io.github.vinceglb.filekit.writeString
import kotlin.coroutines.cancellation.CancellationException
import kotlin.uuid.Uuid
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import xyz.evvivio.harp.data.ProfileInfo
import xyz.evvivio.harp.data.ProfileType
import xyz.evvivio.harp.data.createFile
import xyz.evvivio.harp.data.icon
import xyz.evvivio.harp.data.newProfileText
import xyz.evvivio.harp.data.toKebabCase
import xyz.evvivio.harp.data.toastNotify

/**
 * Returns null in two cases: createFile gives no file, or any step after it throws. On success the
 * ProfileInfo carries the same random UUID, in dashed hex form, that was written into the file
 * text by newProfileText, so the object and the file agree on the identifier.
 */
suspend fun createNewProfile(dir: PlatformFile, name: String, fileName: String, type: ProfileType): ProfileInfo? {
    val file = createFile(dir, fileName) ?: return null
    return try {
        val uuid = Uuid.random().toHexDashString()
        file.filePath.writeString(newProfileText(name, uuid, type))
        ProfileInfo(uuid, name, type, file)
    } catch (e: Exception) {
        // No empty profile file is left behind
        file.filePath.delete(mustExist = false)
        // Cancellation is rethrown only after the cleanup above has run, so a cancelled coroutine
        // still stops and its partial file is still removed; every other exception is reported to
        // the caller only as a null result.
        if (e is CancellationException) throw e
        null
    }
}

@Composable
fun NewProfileForm(onCompletion: (ProfileInfo) -> Unit, onDismiss: () -> Unit) {
    // The name, file name and type are each kept both as a State holder and as a delegated var.
    // The holders themselves, not their current values, are handed to the directory picker
    // callback, while the vars drive the form on screen.
    val nameInputState = remember { mutableStateOf("") }
    var nameInput by nameInputState
    val fileNameState = remember { mutableStateOf("") }
    var fileName by fileNameState
    // Set only by typing into the file-name field and never reset, so once the user edits the file
    // name, later name changes no longer overwrite it for the life of this dialog.
    var fileNameManuallyEdited by remember { mutableStateOf(false) }
    val profileTypeState = remember { mutableStateOf(ProfileType.HUMAN) }
    var profileType by profileTypeState
    val scope = rememberCoroutineScope()

    val unablePickProfileDirectory = stringResource(Res.string.unable_pick_profile_directory)
    val newProfile = stringResource(Res.string.new_profile)
    val newProfileIntro = stringResource(Res.string.new_profile_intro)
    val profileName = stringResource(Res.string.profile_name)
    val fileNameLabel = stringResource(Res.string.file_name)
    val fileNameMustEndOrg = stringResource(Res.string.file_name_must_end_org)
    val orgCreatedAfterCreate = stringResource(Res.string.org_created_after_create)
    val dataSiblingDirectory = stringResource(Res.string.data_sibling_directory)
    val unableCreateFileForName = stringResource(Res.string.unable_create_file_for_name)
    val create = stringResource(Res.string.create)
    val cancel = stringResource(Res.string.cancel)

    // Runs again on every change of nameInput. For example, if toKebabCase turns "My Profile" into
    // "my-profile", the file name becomes harp-profile-my-profile.org. A blank slug clears the
    // file name, which also disables Create.
    LaunchedEffect(nameInput) {
        if (!fileNameManuallyEdited) {
            val slug = nameInput.toKebabCase()
            fileName = if (slug.isBlank()) "" else "harp-profile-$slug.org"
        }
    }

    // A null directory means the user gave no directory, which gets a toast; otherwise creation
    // goes on in the composition's coroutine scope, so it is cancelled if the dialog leaves the
    // composition.
    val launcher = rememberDirectoryPickerLauncher { dir ->
        if (dir == null) {
            toastNotify(unablePickProfileDirectory)
        } else {
            // Creates the profile file inside the picked directory from the current form state
            scope.launch(
                block = CreateProfileInPickedDir(
                    dir, unableCreateFileForName, onCompletion, nameInputState, fileNameState, profileTypeState
                )
            )
        }
    }

    // Only the suffix is checked, and case matters: "notes.ORG" is rejected, "notes.org" is
    // accepted.
    val validFileName = fileName.endsWith(".org")

    // Create does not write anything itself. It opens the directory picker, and file creation
    // starts only after a directory is chosen, so the enabled check here is the one gate on form
    // input.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { launcher.launch() },
                enabled = nameInput.isNotBlank() && validFileName
            ) {
                Text(create)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(cancel)
            }
        },
        title = {
            Text(newProfile)
        },
        text = {
            Column {
                Column(modifier = Modifier.padding(bottom = 16.dp)) {
                    Text(
                        newProfileIntro,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Changes profileTypeState through the delegated var, which is the holder the
                    // picker callback receives.
                    ProfileTypeDropdown(value = profileType, onChange = { profileType = it })
                    Spacer(modifier = Modifier.width(8.dp))
                    TextField(
                        value = nameInput,
                        onValueChange = { nameInput = it },
                        modifier = Modifier.weight(1f),
                        label = { Text(profileName) },
                        singleLine = true
                    )
                }
                // An empty field is not marked as an error, so the dialog opens without a red
                // field even though Create stays disabled. The supporting text below uses the same
                // condition so the message and the error colour appear together.
                val fileNameError = fileName.isNotBlank() && !validFileName
                TextField(
                    value = fileName,
                    onValueChange = {
                        fileName = it
                        fileNameManuallyEdited = true
                    },
                    modifier = Modifier.padding(top = 12.dp),
                    label = { Text(fileNameLabel) },
                    supportingText = {
                        if (fileName.isNotBlank() && !validFileName) {
                            Text(fileNameMustEndOrg)
                        }
                    },
                    isError = fileNameError,
                    singleLine = true
                )
                Text(
                    orgCreatedAfterCreate,
                    modifier = Modifier.padding(top = 10.dp, bottom = 6.dp)
                )
                Text(
                    dataSiblingDirectory,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    )
}

/**
 * Holds only its own open or closed state; the selected type is owned by the caller and comes in
 * as value and goes out through onChange.
 */
@Composable
fun ProfileTypeDropdown(value: ProfileType, onChange: (ProfileType) -> Unit) {
    var expanded by remember { mutableStateOf(false) }

    Box {
        // The 36 dp square with 10 dp padding on each side leaves a 16 dp icon; a tap anywhere in
        // the square opens the menu.
        Row(
            modifier = Modifier
                .size(36.dp)
                .clickable { expanded = true },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = value.icon(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                tint = MaterialTheme.colorScheme.outline
            )
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Lists every ProfileType constant in declaration order; picking one reports it and
            // closes the menu even when it equals the current value.
            ProfileType.values().forEach { t ->
                DropdownMenuItem(
                    text = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                imageVector = t.icon(),
                                contentDescription = null,
                                modifier = Modifier.size(14.dp)
                            )
                            Spacer(Modifier.width(8.dp))
                            // Display text comes from the constant's name, not from a string
                            // resource, for example HUMAN becomes "Human".
                            val name = t.name.lowercase().replaceFirstChar { it.uppercase() }
                            Text(name)
                        }
                    },
                    onClick = {
                        onChange(t)
                        expanded = false
                    }
                )
            }
        }
    }
}
