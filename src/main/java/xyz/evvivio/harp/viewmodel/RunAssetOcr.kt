/*
 * Runs OCR on one asset by delegating to runAndStoreOcr with the owning document's uuid and the
 * data directory, and returns its Result as given.
 */
package xyz.evvivio.harp.viewmodel

import io.github.vinceglb.filekit.PlatformFile
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.Asset
import xyz.evvivio.harp.data.runAndStoreOcr

/**
 * Runs OCR for [asset] of the given document.
 */
internal class RunAssetOcr(
    private val asset: Asset,
    private val documentUuid: String,
    private val dataDir: PlatformFile,
) : suspend (CoroutineScope) -> Result<String> {
    override suspend fun invoke(scope: CoroutineScope): Result<String> =
        asset.runAndStoreOcr(documentUuid, dataDir)
}
