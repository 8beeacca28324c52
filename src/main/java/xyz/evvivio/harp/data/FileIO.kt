/*
 * Converts FileUnderDir values to and from PersistedFileUnderDir for storage, turning each
 * PlatformFile into Base64-encoded bookmark data and back. A Direct file keeps only its own
 * bookmark. An UnderRoot file keeps the root's bookmark plus its document id. On restore, the file
 * handle is rebuilt under the root through resolveFileUnderDir.
 */
package xyz.evvivio.harp.data

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.bookmarkData
import io.github.vinceglb.filekit.fromBookmarkData
import kotlin.io.encoding.Base64

/**
 * Suspends because bookmarkData is a suspend call; the resulting bytes are Base64-encoded so they
 * can be stored as strings.
 */
suspend fun FileUnderDir.toPersistable(): PersistedFileUnderDir {
    return when (this) {
        is FileUnderDir.Direct -> {
            PersistedFileUnderDir.Direct(
                fileBookmarkData = Base64.encode(this.filePath.bookmarkData().bytes)
            )
        }

        is FileUnderDir.UnderRoot -> {
            PersistedFileUnderDir.UnderRoot(
                rootBookmarkData = Base64.encode(this.root.bookmarkData().bytes),
                documentId = this.documentId
            )
        }
    }
}

fun PersistedFileUnderDir.toRuntime(): Result<FileUnderDir> {
    return when (this) {
        is PersistedFileUnderDir.Direct -> {
            Result.success(
                FileUnderDir.Direct(
                    PlatformFile.fromBookmarkData(Base64.decode(fileBookmarkData))
                )
            )
        }

        is PersistedFileUnderDir.UnderRoot -> {
            val root = PlatformFile.fromBookmarkData(Base64.decode(rootBookmarkData))
            // The file's own handle is never stored; it is re-derived from the restored root and
            // the saved document id.
            val resource = resolveFileUnderDir(root, documentId)

            if (resource != null) {
                Result.success(
                    FileUnderDir.UnderRoot(root, documentId, resource)
                )
            } else {
                // Reached when resolveFileUnderDir returns null, which happens when the root
                // cannot be opened as a document tree.
                Result.failure(Exception("Unable to resolve file under dir"))
            }
        }
    }
}
