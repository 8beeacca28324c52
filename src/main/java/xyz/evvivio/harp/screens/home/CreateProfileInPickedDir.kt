/*
 * Creates a profile in the picked directory from the current name, file name and type values. On
 * success it passes the result to onCompletion; on failure it shows a toast and stops.
 */
package xyz.evvivio.harp.screens.home

import androidx.compose.runtime.MutableState
import io.github.vinceglb.filekit.PlatformFile
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.ProfileInfo
import xyz.evvivio.harp.data.ProfileType
import xyz.evvivio.harp.data.toastNotify

// Creates a new profile in the picked directory, notifying the user when that fails
internal class CreateProfileInPickedDir(
  private val dir: PlatformFile,
  private val unableCreateFileForNameTmpl: String,
  private val onCompletion: (ProfileInfo) -> Unit,
  private val nameInput: MutableState<String>,
  private val fileName: MutableState<String>,
  private val profileType: MutableState<ProfileType>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val profileInfo = createNewProfile(
      dir = dir,
      name = nameInput.value,
      fileName = fileName.value,
      type = profileType.value
    )

    // A null result means creation failed, and the early return keeps onCompletion from running.
    if (profileInfo == null) {
      // The template receives the typed name, so a template "Cannot create %s" with name "Work"
      // shows "Cannot create Work".
      toastNotify(unableCreateFileForNameTmpl.format(nameInput.value))
      return
    }

    onCompletion(profileInfo)
  }
}
