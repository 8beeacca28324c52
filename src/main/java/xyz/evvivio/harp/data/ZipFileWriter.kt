package xyz.evvivio.harp.data

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.sink
import io.github.vinceglb.filekit.source
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.io.asInputStream
import kotlinx.io.asOutputStream
import kotlinx.io.buffered

/**
 * Write a zip archive into [output], one entry at a time; [finish] completes and closes it.
 */
class ZipFileWriter(output: PlatformFile) {
    private val zip = ZipOutputStream(output.sink().buffered().asOutputStream())

    /** Add an entry named [name] holding [bytes]. */
    fun put(name: String, bytes: ByteArray) {
        zip.putNextEntry(ZipEntry(name))
        zip.write(bytes)
        zip.closeEntry()
    }

    /** Add an entry named [name] holding the content of [file]. */
    fun putFile(name: String, file: PlatformFile) {
        zip.putNextEntry(ZipEntry(name))
        file.source().buffered().asInputStream().use { it.copyTo(zip) }
        zip.closeEntry()
    }

    fun finish() {
        zip.close()
    }
}
