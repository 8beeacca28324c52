package xyz.evvivio.harp.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import io.github.vinceglb.filekit.dialogs.compose.SaverResultLauncher

import kotlin.time.Clock

import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import xyz.evvivio.harp.data.ExportFormat
import xyz.evvivio.harp.data.Profile

// Open the save dialog with a file name built from the profile name and the current time
internal class LaunchExportSaver(
    private val exportSaver: SaverResultLauncher,
    private val exporting: MutableState<Boolean>,
    private val profile: State<Profile?>,
    private val exportFormat: MutableState<ExportFormat>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set before the dialog opens.
        exporting.value = true
        // Whole seconds, with no colons, which some file systems refuse
        val timestamp = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).toString().substringBefore('.').replace(':', '-')
        // Requires a loaded profile; a null profile throws here.
        val name = "harp-export-${profile.value!!.name}-${timestamp}"
        // Only TEXT yields an org file; every other format yields zip.
        val extension = if (exportFormat.value == ExportFormat.TEXT) "org" else "zip"
        exportSaver.launch(name, extension)
    }
}
