/*
 * Exports the selected part of the current profile to the chosen file on the IO dispatcher, then
 * reports the outcome with a toast and closes the dialog through onDismiss. When it runs, it reads
 * the profile, data directory, description and format from Compose state. A profile must already
 * be loaded, because a null profile makes the !! throw before any writing starts.
 */
package xyz.evvivio.harp.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import io.github.vinceglb.filekit.PlatformFile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import xyz.evvivio.harp.data.ExportFormat
import xyz.evvivio.harp.data.Profile
import xyz.evvivio.harp.data.Selection
import xyz.evvivio.harp.data.exportToFile
import xyz.evvivio.harp.data.select
import xyz.evvivio.harp.data.toastNotify

// Run the export on the IO dispatcher and let the user know about success or failure
internal class ExportToSavedFile(
    private val selection: Selection,
    private val file: PlatformFile,
    private val profile: State<Profile?>,
    private val dataDirPath: State<PlatformFile?>,
    private val exportDescription: MutableState<String?>,
    private val exportFormat: MutableState<ExportFormat>,
    private val fileWritten: String,
    private val onDismiss: () -> Unit,
    private val unableToExport: String,
    private val exporting: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The toast and onDismiss calls sit inside this block, so they also run on the IO
        // dispatcher.
        withContext(Dispatchers.IO) {
            // The selection narrows the profile before export, and a null data directory or
            // description is passed on unchanged.
            val exportResult = exportToFile(
                profile = profile.value!!.select(selection),
                dataDir = dataDirPath.value,
                description = exportDescription.value,
                output = file,
                format = exportFormat.value
            )

            // A result with no exception counts as success. On failure the exception's message is
            // shown, or unableToExport when that message is null, and only this path resets
            // exporting to false.
            exportResult.exceptionOrNull().let {
                if (it == null) {
                    toastNotify(fileWritten)
                    onDismiss()
                } else {
                    toastNotify(it.message ?: unableToExport)
                    exporting.value = false
                    onDismiss()
                }
            }
        }
    }
}
