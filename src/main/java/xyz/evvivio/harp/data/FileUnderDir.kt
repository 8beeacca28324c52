package xyz.evvivio.harp.data

import io.github.vinceglb.filekit.PlatformFile

/**
 * filePath is shared by both variants so callers can open the file without matching. Only
 * UnderRoot carries enough to re-resolve it.
 */
sealed interface FileUnderDir {
    /**
     * A file referred to directly by its own path.
     */
    data class Direct(override val filePath: PlatformFile) : FileUnderDir

    /**
     * This is resolved under the given root directory, so we can use a root + document id
     * combination.
     */
    data class UnderRoot(
        val root: PlatformFile,
        val documentId: String,
        override val filePath: PlatformFile
    ) : FileUnderDir

    val filePath: PlatformFile
}
