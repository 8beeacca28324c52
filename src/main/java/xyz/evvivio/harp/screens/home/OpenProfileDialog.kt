/*
 * Runs a step-by-step flow that asks the user for a profile file and, optionally, a data
 * directory, then reads the profile info and passes it to onCompletion. One remembered step value
 * decides what is composed. The intro steps show an AlertDialog, and the pick steps open a
 * platform picker through LaunchedEffect. Picker callbacks save the chosen file or directory into
 * remembered state and then move the step forward. A cancelled pick, a rejected directory or a
 * failed read shows a toast and calls onDismiss.
 */
package xyz.evvivio.harp.screens.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import harp.app.generated.resources.Res
import harp.app.generated.resources.continue_label
import harp.app.generated.resources.data_directory
import harp.app.generated.resources.data_directory_intro
import harp.app.generated.resources.data_directory_picker
import harp.app.generated.resources.do_this_later
import harp.app.generated.resources.profile_file
import harp.app.generated.resources.profile_file_intro
import harp.app.generated.resources.profile_file_picker
import harp.app.generated.resources.profile_info_read_error
import harp.app.generated.resources.skip
import harp.app.generated.resources.unable_pick_data_directory
import harp.app.generated.resources.unable_pick_profile_org
import harp.app.generated.resources.unable_work_data_directory_name
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.name
import io.github.vinceglb.filekit.dialogs.compose.rememberDirectoryPickerLauncher
import io.github.vinceglb.filekit.dialogs.compose.rememberFilePickerLauncher
import org.jetbrains.compose.resources.stringResource
import xyz.evvivio.harp.data.ProfileInfo
import xyz.evvivio.harp.data.readProfileInfo
import xyz.evvivio.harp.data.toastNotify

@Composable
fun OpenProfileDialog(
    onCompletion: (ProfileInfo) -> Unit,
    onDismiss: () -> Unit,
) {
    // The flow starts at the file intro, and remember keeps the current step across
    // recompositions.
    var step by remember { mutableStateOf(Step.INTRO_FILE) }
    var profileFile by remember { mutableStateOf<PlatformFile?>(null) }
    // This stays null if the user skips the directory step, and readProfileInfo then receives null
    // for it.
    var dataDirPath by remember { mutableStateOf<PlatformFile?>(null) }

    // Resolve messages.
    val dirPickerTitle = stringResource(Res.string.data_directory_picker)
    val unablePickDataDir = stringResource(Res.string.unable_pick_data_directory)
    val profilePickerTitle = stringResource(Res.string.profile_file_picker)
    val unablePickProfileOrg = stringResource(Res.string.unable_pick_profile_org)
    val profileFileTitle = stringResource(Res.string.profile_file)
    val profileFileIntro = stringResource(Res.string.profile_file_intro)
    val continueLabel = stringResource(Res.string.continue_label)
    val dataDirectoryTitle = stringResource(Res.string.data_directory)
    val dataDirectoryIntro = stringResource(Res.string.data_directory_intro)
    val doThisLater = stringResource(Res.string.do_this_later)
    val skipLabel = stringResource(Res.string.skip)
    val profileInfoReadError = stringResource(Res.string.profile_info_read_error)
    val unableWorkDataDirName = stringResource(Res.string.unable_work_data_directory_name)

    // The callback runs when the picker closes and receives null if the user cancels.
    val dataDirPickerLauncher = rememberDirectoryPickerLauncher(
        title = dirPickerTitle
    ) { directory ->
        when {
            directory == null -> {
                toastNotify(unablePickDataDir)
                step = Step.DONE
                onDismiss()
            }
            // Only a directory named "data" is accepted.
            directory.name != "data" -> {
                // The rejected name is filled into the message template, so picking a folder
                // called "backup" shows the error with "backup" in it.
                toastNotify(unableWorkDataDirName.format(directory.name))
                step = Step.DONE
                onDismiss()
            }
            else -> {
                dataDirPath = directory
                // Setting DONE starts the read with the chosen profile file and this directory.
                step = Step.DONE
            }
        }
    }

    // A null file means the pick was cancelled, which ends the flow. A chosen file moves the flow
    // to the directory intro rather than straight to reading.
    val profileFilePickerLauncher = rememberFilePickerLauncher(
        title = profilePickerTitle
    ) { file ->
        when {
            file == null -> {
                toastNotify(unablePickProfileOrg)
                step = Step.DONE
                onDismiss()
            }
            else -> {
                profileFile = file
                // The directory comes second, after the profile file has been stored.
                step = Step.INTRO_DIR
            }
        }
    }

    when (step) {
        Step.INTRO_FILE -> {
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = { step = Step.PICK_FILE }) {
                        Text(continueLabel)
                    }
                },
                title = { Text(profileFileTitle) },
                text = { Text(profileFileIntro) }
            )
        }

        Step.PICK_FILE -> {
            // Because the key is Unit, the picker opens only once while the step stays PICK_FILE.
            // Recompositions don't open it again, and the next step change removes this effect.
            LaunchedEffect(Unit) {
                profileFilePickerLauncher.launch()
            }
        }

        Step.INTRO_DIR -> {
            AlertDialog(
                onDismissRequest = onDismiss,
                confirmButton = {
                    TextButton(onClick = { step = Step.DONE }) {
                        Text(skipLabel)
                    }
                    TextButton(onClick = { step = Step.PICK_DIR }) {
                        Text(continueLabel)
                    }
                },
                title = { Text(dataDirectoryTitle) },
                text = {
                    Column {
                        Text(dataDirectoryIntro)
                        Text(doThisLater, modifier = Modifier.padding(top = 4.dp))
                    }
                }
            )
        }

        Step.PICK_DIR -> {
            LaunchedEffect(Unit) {
                // This opens once per entry into PICK_DIR, like the file picker above.
                dataDirPickerLauncher.launch()
            }
        }

        Step.DONE -> {
            // Once, not on each recomposition
            LaunchedEffect(Unit) {
                // The read runs once per entry into DONE. Its outcome is checked with isSuccess
                // and isFailure, so exactly one of the two branches below runs.
                val profileInfo = readProfileInfo(profileFile!!, dataDirPath)

                when {
                    profileInfo.isSuccess -> {
                        onCompletion(profileInfo.getOrThrow())
                    }

                    profileInfo.isFailure -> {
                        // If the exception is missing or has no message, the localized generic
                        // read error is shown instead.
                        toastNotify(profileInfo.exceptionOrNull()?.message ?: profileInfoReadError)
                        onDismiss()
                    }
                }
            }
        }

    }
}
