package xyz.evvivio.harp.viewmodel

import io.github.vinceglb.filekit.PlatformFile
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.Document
import xyz.evvivio.harp.data.readOcrText

/**
 * Collects OCR text for every asset in [documents] whose cache key is in
 * neither [existing] nor the result built so far, and returns the newly
 * resolved entries.
 */
internal class ReadMissingOcrTexts(
    private val documents: List<Document>,
    private val viewModel: ProfileViewModel,
    private val existing: Map<String, String>,
    private val dataDir: PlatformFile,
) : suspend (CoroutineScope) -> Map<String, String> {
    override suspend fun invoke(scope: CoroutineScope): Map<String, String> {
        val result = mutableMapOf<String, String>()
        for (document in documents) {
            for (asset in document.assets) {
                val key = viewModel.ocrCacheKey(document.uuid, asset.fileName)
                // When keys repeat, the first asset with text wins.
                if (existing.containsKey(key) || result.containsKey(key)) continue
                // Text already on the asset is taken without reading any file.
                if (asset.ocrText != null) {
                    result[key] = asset.ocrText
                    continue
                }

                // No OCR text on the asset itself, so read it for this document; failures are skipped
                val text = asset.readOcrText(document.uuid, dataDir).getOrNull()
                // A key that yields no text stays absent, so a later call reads it again.
                if (text != null) result[key] = text
            }
        }
        return result
    }
}
