/*
 * Runs as a suspend function of a coroutine scope to unload the current OCR model, reporting
 * success with a toast or storing the failure message, then clearing the unloading flag and
 * reloading model state.
 */
package xyz.evvivio.harp.screens.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.OcrEngine
import xyz.evvivio.harp.data.OcrModelInfo
import xyz.evvivio.harp.data.toastNotify

internal class UnloadOcrModel(
    val ocrModelUnloaded: String,
    val unableUnloadModel: String,
    val modelError: MutableState<String?>,
    val unloadingModel: MutableState<Boolean>,
    val scope: CoroutineScope,
    val modelAvailable: MutableState<Boolean>,
    val modelInfo: MutableState<OcrModelInfo?>,
    val checkingModel: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) {
        OcrEngine.unloadModel()
            .onSuccess { toastNotify(ocrModelUnloaded) }
            .onFailure { modelError.value = it.message ?: unableUnloadModel }

        unloadingModel.value = false
        // Refreshing uses the constructor's scope rather than the invocation scope.
        refreshModelState(scope, modelAvailable, modelInfo, checkingModel)
    }
}
