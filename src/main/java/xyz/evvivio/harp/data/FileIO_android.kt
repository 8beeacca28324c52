/*
 * Storage Access Framework helpers for directories whose path is a tree URI, built on
 * DocumentFile, DocumentsContract and the shared appContext. Files under a root are identified by
 * the root plus a document id, so they can be resolved again later. Each helper returns null when
 * the tree cannot be opened or a step yields nothing.
 */
package xyz.evvivio.harp.data

import android.content.Context
import android.provider.DocumentsContract
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.name
import io.github.vinceglb.filekit.path
import java.io.File

/**
 * Must be assigned before any helper here runs; each one reads it, and reading an unset lateinit
 * throws UninitializedPropertyAccessException.
 */
lateinit var appContext: Context

/**
 * Create a file with the given file name under the root directory and return the
 * resulting resource with its document id.
 */
fun createFile(root: PlatformFile, fileName: String): FileUnderDir.UnderRoot? {
    val dir = DocumentFile.fromTreeUri(appContext, root.path.toUri()) ?: return null
    val file = dir.createFile("application/octet-stream", fileName) ?: return null

    // Taking the id from the new file's URI lets resolveFileUnderDir rebuild this handle later
    // from the root alone.
    val documentId = DocumentsContract.getDocumentId(file.uri)

    return FileUnderDir.UnderRoot(
        root,
        documentId,
        PlatformFile(file.uri)
    )
}

/**
 * Use the resource and document id to resolve platform file
 */
fun resolveFileUnderDir(root: PlatformFile, documentId: String): PlatformFile? {
    val tree = DocumentFile.fromTreeUri(appContext, root.path.toUri()) ?: return null
    // The URI is built without checking that the document exists, so a non-null result does not
    // show the file is present.
    val uri = DocumentsContract.buildDocumentUriUsingTree(tree.uri, documentId)
    return PlatformFile(uri)
}

/**
 * Resolve the given sub uri inside this directory and return a PlatformFile handle.
 */
fun PlatformFile.resolveUriSubpath(sub: String): PlatformFile? {
    val df = DocumentFile.fromTreeUri(appContext, this.path.toUri()) ?: return null

    // findFile matches a child by its display name.
    val targetDf = df.findFile(sub) ?: return null
    return PlatformFile(targetDf.uri)
}

fun PlatformFile.createDir(dirName: String): PlatformFile? {
    return DocumentFile
        .fromTreeUri(appContext, this.path.toUri())
        ?.let { d ->
            d.findFile(dirName) ?: d.createDirectory(dirName)
        }
        ?.let { dd ->
            PlatformFile(dd.uri)
        }
}

fun PlatformFile.copyToDir(dir: PlatformFile): PlatformFile? {
    val fsSrcUri = if (this.path.startsWith("content://")) {
        this.path.toUri()
    } else {
        // Plain filesystem paths go through the app's FileProvider, with authority packageName
        // plus ".fileprovider", so both kinds of source are read through contentResolver.
        FileProvider.getUriForFile(
            appContext,
            "${appContext.packageName}.fileprovider",
            File(this.path)
        )
    }

    val dir = DocumentFile.fromTreeUri(appContext, dir.path.toUri()) ?: return null
    val dfSrc = DocumentFile.fromSingleUri(appContext, fsSrcUri) ?: return null
    // The copy keeps the source's name and MIME type, using application/octet-stream when the type
    // is unknown.
    val dstFile = dir.createFile(
        dfSrc.type ?: "application/octet-stream",
        this.name
    ) ?: return null

    appContext.contentResolver.openInputStream(fsSrcUri).use { inStr ->
        appContext.contentResolver.openOutputStream(dstFile.uri).use { outStr ->
            if (inStr != null && outStr != null) {
                inStr.copyTo(outStr)
                return PlatformFile(dstFile.uri)
            } else {
                return null
            }
        }
    }
}
