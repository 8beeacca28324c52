/*
 * Holds an OCR model's source, file name, location and optional byte size.
 */
package xyz.evvivio.harp.data

data class OcrModelInfo(
    val source: String,
    val fileName: String,
    val location: String,
    val sizeBytes: Long?,
)
