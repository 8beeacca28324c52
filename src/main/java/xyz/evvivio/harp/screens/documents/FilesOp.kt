/*
 * Asset file operations: Add carries the asset with its source file, and Delete carries only the
 * asset.
 */
package xyz.evvivio.harp.screens.documents

import io.github.vinceglb.filekit.PlatformFile
import xyz.evvivio.harp.data.Asset

sealed class FilesOp {
    data class Add(val asset: Asset, val file: PlatformFile) : FilesOp()
    data class Delete(val asset: Asset) : FilesOp()
}
