/*
 * Runs as a suspend function of a coroutine scope to import an OCR model file through the engine,
 * reporting success with a toast or storing the failure message, then clearing the importing flag
 * and reloading model state.
 */
package xyz.evvivio.harp.screens.settings

import androidx.compose.runtime.MutableState
import io.github.vinceglb.filekit.PlatformFile
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.OcrEngine
import xyz.evvivio.harp.data.OcrModelInfo
import xyz.evvivio.harp.data.toastNotify

internal class ImportOcrModel(
    val file: PlatformFile,
    val ocrModelImported: String,
    val unableImportModel: String,
    val modelError: MutableState<String?>,
    val importingModel: MutableState<Boolean>,
    val scope: CoroutineScope,
    val modelAvailable: MutableState<Boolean>,
    val modelInfo: MutableState<OcrModelInfo?>,
    val checkingModel: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        OcrEngine.importModel(file)
            .onSuccess { toastNotify(ocrModelImported) }
            .onFailure { modelError.value = it.message ?: unableImportModel }

        // This runs after either outcome, so the importing flag drops and model availability and
        // info are re-read even when the import failed.
        importingModel.value = false
        refreshModelState(scope, modelAvailable, modelInfo, checkingModel)
    }
}
