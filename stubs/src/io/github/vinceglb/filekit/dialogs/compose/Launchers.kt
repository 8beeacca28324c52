// Stand-in for FileKit's Compose dialogs (io.github.vinceglb:filekit-dialogs-compose), which the registry
// serves for desktop only: the pickers, saver and camera that Harp calls, on androidx activity-result
// contracts (the system's document pickers and camera).
package io.github.vinceglb.filekit.dialogs.compose

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.FileKitCameraFacing
import io.github.vinceglb.filekit.dialogs.FileKitMode
import io.github.vinceglb.filekit.dialogs.shareableUri
import java.io.File

class PickerResultLauncher(private val onLaunch: () -> Unit) {
    fun launch() = onLaunch()
}

class SaverResultLauncher(private val onLaunch: (String, String) -> Unit) {
    fun launch(suggestedName: String, extension: String) = onLaunch(suggestedName, extension)
}

class CameraPickerLauncher(private val onLaunch: (FileKitCameraFacing) -> Unit) {
    fun launch(cameraFacing: FileKitCameraFacing = FileKitCameraFacing.Back) = onLaunch(cameraFacing)
}

@Composable
fun rememberFilePickerLauncher(title: String? = null, onResult: (PlatformFile?) -> Unit): PickerResultLauncher =
    rememberFilePickerLauncher(FileKitMode.Single, title, onResult)

@Suppress("UNCHECKED_CAST")
@Composable
fun <T> rememberFilePickerLauncher(mode: FileKitMode<T>, title: String? = null, onResult: (T) -> Unit): PickerResultLauncher {
    val result = rememberUpdatedState(onResult)
    return when (mode) {
        is FileKitMode.Single -> {
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
                result.value(uri?.let { PlatformFile(it) } as T)
            }
            remember(launcher) { PickerResultLauncher { launcher.launch(arrayOf("*/*")) } }
        }
        is FileKitMode.Multiple -> {
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
                result.value(uris.takeIf { it.isNotEmpty() }?.map { PlatformFile(it) } as T)
            }
            remember(launcher) { PickerResultLauncher { launcher.launch(arrayOf("*/*")) } }
        }
    }
}

@Composable
fun rememberDirectoryPickerLauncher(title: String? = null, onResult: (PlatformFile?) -> Unit): PickerResultLauncher {
    val result = rememberUpdatedState(onResult)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        result.value(uri?.let { PlatformFile(it) })
    }
    return remember(launcher) { PickerResultLauncher { launcher.launch(null) } }
}

@Composable
fun rememberFileSaverLauncher(onResult: (PlatformFile?) -> Unit): SaverResultLauncher {
    val result = rememberUpdatedState(onResult)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("*/*")) { uri ->
        result.value(uri?.let { PlatformFile(it) })
    }
    return remember(launcher) { SaverResultLauncher { name, extension -> launcher.launch("$name.$extension") } }
}

/** TakePicture, asking for the given camera. */
private class TakePicture(var facing: FileKitCameraFacing = FileKitCameraFacing.Back) : ActivityResultContracts.TakePicture() {
    override fun createIntent(context: Context, input: Uri) = super.createIntent(context, input)
        .putExtra("android.intent.extras.CAMERA_FACING", if (facing == FileKitCameraFacing.Front) 1 else 0)
}

/** The camera writes the photo into a new file of the app's cache, which is returned. */
@Composable
fun rememberCameraPickerLauncher(onResult: (PlatformFile?) -> Unit): CameraPickerLauncher {
    val context = LocalContext.current
    val result = rememberUpdatedState(onResult)
    val contract = remember { TakePicture() }
    val photo = remember { arrayOfNulls<File>(1) }
    val launcher = rememberLauncherForActivityResult(contract) { taken ->
        result.value(photo[0]?.takeIf { taken }?.let { PlatformFile(it) })
    }
    return remember(launcher) {
        CameraPickerLauncher { facing ->
            val file = File(context.cacheDir, "photo-${System.currentTimeMillis()}.jpg")
            photo[0] = file
            contract.facing = facing
            launcher.launch(PlatformFile(file).shareableUri())
        }
    }
}
