/*
 * Runs on-device English OCR with Tesseract on images and PDFs picked by URI, and manages the
 * single language model it needs under the app's files directory. Recognition requires the model
 * at tesseract/tessdata/eng.traineddata, which is either copied once from bundled assets or
 * imported by the user. Import stages the file beside the model, screens its size and content,
 * swaps it in and rolls back if Tesseract cannot load it. Images become one bitmap, while PDFs are
 * rendered page by page at double size, and every bitmap gets its own freshly created and recycled
 * Tesseract instance.
 */
package xyz.evvivio.harp.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import com.googlecode.tesseract.android.TessBaseAPI
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.path
import io.github.vinceglb.filekit.name
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val OCR_LANGUAGE = "eng"
private const val TESS_DIR_NAME = "tesseract"
private const val TESSDATA_DIR_NAME = "tessdata"
private const val MODEL_FILE_NAME = "eng.traineddata"
internal const val MODEL_DATA_URL = "https://raw.githubusercontent.com/tesseract-ocr/tessdata/main/eng.traineddata"
/**
 * Imports of this many bytes or fewer are rejected, so a file of exactly 100,000 bytes fails too.
 */
private const val MIN_MODEL_BYTES = 100_000L

internal fun isPdf(file: PlatformFile): Boolean {
    // Either a resolver MIME type or the file name is enough, so a URI with no known type still
    // counts by its extension.
    val mime = appContext.contentResolver.getType(Uri.parse(file.path))?.lowercase()
    return mime == "application/pdf" || file.name.lowercase().endsWith(".pdf")
}

internal fun isImage(file: PlatformFile): Boolean {
    val mime = appContext.contentResolver.getType(Uri.parse(file.path))?.lowercase()
    // Without an image MIME type, only the four listed extensions are accepted.
    if (mime?.startsWith("image/") == true) return true
    val name = file.name.lowercase()
    return listOf(".png", ".jpg", ".jpeg", ".webp").any(name::endsWith)
}

/**
 * Tesseract init takes the parent of the tessdata folder, so this path is what init receives while
 * the model sits one level deeper.
 */
private fun tessDir(): File = File(appContext.filesDir, TESS_DIR_NAME)
private fun tessDataDir(): File = File(tessDir(), TESSDATA_DIR_NAME)
internal fun trainedDataFile(): File = File(tessDataDir(), MODEL_FILE_NAME)

private fun ensureTessDataDir(): File {
    val root = File(appContext.filesDir, TESS_DIR_NAME)
    val tessDataDir = File(root, TESSDATA_DIR_NAME)
    // Throws only when the directory is missing and cannot be created; callers ignore the returned
    // root.
    if (!tessDataDir.exists() && !tessDataDir.mkdirs()) {
        throw IllegalStateException("Unable to create tessdata directory")
    }
    return root
}

internal fun hasBundledModel(): Boolean {
    // Any exception while opening the asset, not only a missing one, counts as no bundled model.
    return try {
        appContext.assets.open("tessdata/$MODEL_FILE_NAME").close()
        true
    } catch (_: Exception) {
        false
    }
}

private fun copyBundledModelIfAvailable(): Boolean {
    val trainedData = trainedDataFile()
    // An existing file, whatever its content, skips the copy.
    if (trainedData.exists()) return true
    if (!hasBundledModel()) return false

    try {
        appContext.assets.open("tessdata/$MODEL_FILE_NAME").use { input ->
            trainedData.outputStream().use { output ->
                input.copyTo(output)
            }
        }
    } catch (error: IOException) {
        // A partial copy would pass the existence checks
        trainedData.delete()
        // Rethrown so the caller sees the I/O failure rather than a missing-model message.
        throw error
    }
    return true
}

internal fun ensureModelReady() {
    ensureTessDataDir()
    if (!trainedDataFile().exists() && !copyBundledModelIfAvailable()) {
        throw IllegalStateException(
            "OCR model missing. Import '$MODEL_FILE_NAME' from the OCR model dialog."
        )
    }
}

/**
 * Init returning false and init throwing both end in an exception, and the instance is recycled
 * either way.
 */
private fun validateInstalledModel() {
    val api = TessBaseAPI()
    try {
        if (!api.init(tessDir().absolutePath, OCR_LANGUAGE)) {
            throw IllegalStateException("Invalid OCR model file for language '$OCR_LANGUAGE'")
        }
    } finally {
        api.recycle()
    }
}

@Throws(IOException::class)
internal fun importModelInternal(file: PlatformFile) {
    ensureTessDataDir()
    val destination = trainedDataFile()
    // Staging in the same directory keeps the later rename within one folder.
    val tempFile = File(destination.parentFile, "${destination.name}.import")

    appContext.contentResolver.openInputStream(Uri.parse(file.path))?.use { input ->
        tempFile.outputStream().use { output -> input.copyTo(output) }
    } ?: throw IllegalStateException("Unable to read selected model file")

    if (tempFile.length() <= MIN_MODEL_BYTES) {
        throw IllegalStateException("Selected file is too small to be a valid OCR model")
    }

    // Reject HTML pages saved in place of the raw model data
    val signature = tempFile.inputStream().use { input ->
        val buffer = ByteArray(256)
        val read = input.read(buffer)
        if (read <= 0) {
            ""
        } else {
            String(buffer, 0, read, Charsets.UTF_8).lowercase()
        }
    }
    if (signature.contains("<html") || signature.contains("<!doctype")) {
        throw IllegalStateException(
            "Selected file appears to be a web page, not a traineddata file. Use the raw model URL."
        )
    }

    // The existing model is kept aside until the new one is found valid
    val previous = File(destination.parentFile, "${destination.name}.previous")
    // The current model is moved to the backup name before the new file takes its place.
    if (destination.exists() && !destination.renameTo(previous)) {
        throw IllegalStateException("Unable to replace existing OCR model file")
    }
    if (!tempFile.renameTo(destination)) {
        // Restores the backup; with no earlier model this rename simply fails.
        previous.renameTo(destination)
        throw IllegalStateException("Unable to store OCR model file")
    }

    try {
        // Validation runs after the swap because init only reads the fixed model path.
        validateInstalledModel()
        previous.delete()
    } catch (error: Exception) {
        // On failure the new file is removed, the backup is restored and the cause is wrapped.
        destination.delete()
        previous.renameTo(destination)
        throw IllegalStateException(
            "Selected file is not a valid Tesseract model for '$OCR_LANGUAGE'",
            error
        )
    } finally {
        // After a successful rename the temp path is gone, so this only clears a leftover.
        if (tempFile.exists()) {
            tempFile.delete()
        }
    }
}

private fun ensureModelAvailableOrBundled() {
    ensureTessDataDir()
    if (!trainedDataFile().exists() && !copyBundledModelIfAvailable()) {
        throw IllegalStateException(
            "Missing OCR language data. Add 'tessdata/$MODEL_FILE_NAME' to Android assets or import via OCR dialog."
        )
    }
}

private fun recognizeBitmap(bitmap: Bitmap): String {
    ensureModelAvailableOrBundled()
    val tessDir = tessDir()

    // A new engine is initialized per bitmap, so a PDF pays one init per page.
    val tess = TessBaseAPI()
    try {
        if (!tess.init(tessDir.absolutePath, OCR_LANGUAGE)) {
            throw IllegalStateException("Failed to initialize Tesseract OCR")
        }
        tess.setImage(bitmap)
        // A null result becomes an empty string.
        return tess.utF8Text.orEmpty()
    } finally {
        tess.recycle()
    }
}

private fun decodeImage(uri: Uri): Bitmap {
    // Returning inside use still closes the stream; a null stream falls through to the open
    // failure.
    appContext.contentResolver.openInputStream(uri)?.use { input ->
        return BitmapFactory.decodeStream(input)
            ?: throw IllegalStateException("Unable to decode image file")
    }
    throw IllegalStateException("Unable to open image file")
}

/**
 * Runs on the IO dispatcher, and the bitmap is recycled even if recognition throws.
 */
internal suspend fun recognizeImage(file: PlatformFile): String = withContext(Dispatchers.IO) {
    val uri = Uri.parse(file.path)
    val bitmap = decodeImage(uri)
    try {
        recognizeBitmap(bitmap).trim()
    } finally {
        bitmap.recycle()
    }
}

@Throws(IOException::class)
internal suspend fun recognizePdf(file: PlatformFile): String {
    val uri = Uri.parse(file.path)
    val descriptor = appContext.contentResolver.openFileDescriptor(uri, "r")
        ?: throw IllegalStateException("Unable to open PDF")

    val pageTexts = mutableListOf<String>()
    descriptor.use { fileDescriptor ->
        PdfRenderer(fileDescriptor).use { renderer ->
            for (index in 0 until renderer.pageCount) {
                renderer.openPage(index).use { page ->
                    // Render at twice the page size for better recognition
                    val scale = 2
                    val width = page.width * scale
                    val height = page.height * scale
                    // A 612 by 792 page becomes 1224 by 1584 pixels, about 7.8 MB at four bytes
                    // per pixel.
                    val rendered = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    // With no clip or transform, the page is scaled to fill the whole bitmap.
                    page.render(rendered, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    val text = recognizeBitmap(rendered).trim()
                    // Blank pages are dropped so the join adds no empty paragraphs.
                    if (text.isNotBlank()) {
                        pageTexts.add(text)
                    }
                    rendered.recycle()
                }
            }
        }
    }

    // With no recognized pages the result is an empty string.
    return pageTexts.joinToString("\n\n")
}
