/*
 * Manages an OCR model file and runs text recognition on images and PDFs, using top-level
 * functions such as trainedDataFile, hasBundledModel and recognizePdf. Each suspend method moves
 * to the IO dispatcher. The ones that return Result catch any exception and return it as a
 * failure. A model counts as available when an imported trained-data file exists or a bundled one
 * is present. When both exist, the imported file is the one reported as the current model.
 */
package xyz.evvivio.harp.data

import io.github.vinceglb.filekit.PlatformFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * On-device OCR (Tesseract, English model) over the functions of Ocr_android.kt.
 */
object OcrEngine {
    val modelDataUrl: String = MODEL_DATA_URL

    fun isSupported(): Boolean = true

    suspend fun isModelAvailable(): Boolean = withContext(Dispatchers.IO) {
        trainedDataFile().exists() || hasBundledModel()
    }

    suspend fun currentModelInfo(): OcrModelInfo? = withContext(Dispatchers.IO) {
        val file = trainedDataFile()
        when {
            file.exists() -> OcrModelInfo("Imported", file.name, file.absolutePath, file.length())
            hasBundledModel() -> OcrModelInfo("Bundled", file.name, "assets/tessdata/${file.name}", null)
            else -> null
        }
    }

    suspend fun importModel(file: PlatformFile): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching { importModelInternal(file) }
    }

    suspend fun unloadModel(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val file = trainedDataFile()
            // Removing an absent file succeeds. The Result fails only when an existing file cannot
            // be deleted.
            if (file.exists() && !file.delete()) throw IllegalStateException("Unable to remove OCR model file")
        }
    }

    /** Text of an image, or of every page of a PDF. */
    suspend fun recognize(file: PlatformFile): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            when {
                isPdf(file) -> recognizePdf(file)
                isImage(file) -> recognizeImage(file)
                else -> throw IllegalArgumentException("OCR reads only images and PDFs")
            }
        }
    }
}
