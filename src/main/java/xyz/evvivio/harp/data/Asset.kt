package xyz.evvivio.harp.data

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.readBytes

/**
 * Asset information
 *
 * @param fileName Short file name
 * @param mimeType MIME type (not the full mime string, only the type part)
 * @param ocrText OCR Text if any
 */
data class Asset(
    val fileName: String,
    val mimeType: String?,
    val ocrText: String?
)

/**
 * Resolve and provide path to the asset file given the parent's uuid.
 */
fun Asset.filePath(parentUuid: String, dataDir: PlatformFile): Result<PlatformFile> {
    /**
     * Files sit under a two-level split of the parent uuid: "ab12cd" resolves to ab/12cd/fileName.
     */
    val assetPath = dataDir
        .resolveUriSubpath(parentUuid.take(2))
        ?.resolveUriSubpath(parentUuid.drop(2))
        ?.resolveUriSubpath(fileName)

    return if (assetPath == null) {
        Result.failure(Exception("Unable to resolve the asset's path"))
    } else {
        Result.success(assetPath)
    }
}

/**
 * Get the asset file as bytes array.
 */
suspend fun Asset.bytes(parentUuid: String, dataDir: PlatformFile): Result<ByteArray> {
    val path = filePath(parentUuid, dataDir)
    if (path.isFailure) {
        // The assertion holds because a failed Result always carries an exception.
        return Result.failure(path.exceptionOrNull()!!)
    }

    // Read errors are thrown, not wrapped into the returned Result.
    return Result.success(path.getOrThrow().readBytes())
}
