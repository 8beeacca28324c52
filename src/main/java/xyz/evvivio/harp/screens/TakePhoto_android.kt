/*
 * Wraps FileKit's camera picker: content receives a trigger that opens the front camera, and
 * onPhoto gets the captured file, or null when no photo comes back.
 */
package xyz.evvivio.harp.screens

import androidx.compose.runtime.Composable

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.FileKitCameraFacing
import io.github.vinceglb.filekit.dialogs.compose.rememberCameraPickerLauncher

@Composable
fun TakePhoto(onPhoto: (PlatformFile?) -> Unit, content: @Composable (() -> Unit) -> Unit) {
    val launcher = rememberCameraPickerLauncher { file ->
        onPhoto(file)
    }

    content {
        launcher.launch(cameraFacing = FileKitCameraFacing.Front)
    }
}
