package xyz.evvivio.harp.data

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
