/*
 * Keeps OCR text in a file named after the asset plus ".ocrtext", inside a directory derived from
 * the parent UUID. runAndStoreOcr chains file lookup, recognition and writing, returning the first
 * failure; hasOcrQueryMatch searches only text already stored.
 */
package xyz.evvivio.harp.data

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.readString
import io.github.vinceglb.filekit.writeString
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Splits the UUID after two characters, so "ab12cd" gives dataDir/ab/12cd; null if either level
 * fails to resolve.
 */
private fun Asset.assetDir(parentUuid: String, dataDir: PlatformFile): PlatformFile? {
    return dataDir
        .resolveUriSubpath(parentUuid.take(2))
        ?.resolveUriSubpath(parentUuid.drop(2))
}

private fun Asset.ocrFileName(): String = "$fileName.ocrtext"

suspend fun Asset.readOcrText(parentUuid: String, dataDir: PlatformFile): Result<String?> {
    val assetDir = assetDir(parentUuid, dataDir)
        ?: return Result.failure(Exception("Unable to resolve attachment directory"))
    // A missing OCR file yields success(null), unlike an unresolvable directory, which is a
    // failure.
    val ocrFile = assetDir.resolveUriSubpath(ocrFileName()) ?: return Result.success(null)

    return try {
        val text = withContext(Dispatchers.Default) { ocrFile.readString() }
        Result.success(text)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Result.failure(t)
    }
}

suspend fun Asset.writeOcrText(parentUuid: String, dataDir: PlatformFile, text: String): Result<Unit> {
    val assetDir = assetDir(parentUuid, dataDir)
        ?: return Result.failure(Exception("Unable to resolve attachment directory"))

    // An existing file is overwritten; otherwise it is created first.
    val ocrFile = assetDir.resolveUriSubpath(ocrFileName())
        ?: createFile(assetDir, ocrFileName())?.filePath
        ?: return Result.failure(Exception("Unable to create OCR text file"))

    return try {
        withContext(Dispatchers.Default) { ocrFile.writeString(text) }
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        Result.failure(t)
    }
}

suspend fun Asset.runAndStoreOcr(parentUuid: String, dataDir: PlatformFile): Result<String> {
    // Each step's failure is returned unchanged, so later steps don't run.
    val assetFile = filePath(parentUuid, dataDir).getOrElse { return Result.failure(it) }
    val text = OcrEngine.recognize(assetFile).getOrElse { return Result.failure(it) }
    writeOcrText(parentUuid, dataDir, text).getOrElse { return Result.failure(it) }
    return Result.success(text)
}

suspend fun Asset.hasOcrQueryMatch(parentUuid: String, dataDir: PlatformFile, query: String): Result<Boolean> {
    // Blank queries skip reading; absent text also counts as no match.
    if (query.isBlank()) return Result.success(false)
    return readOcrText(parentUuid, dataDir).map { text ->
        text?.contains(query, ignoreCase = true) == true
    }
}
