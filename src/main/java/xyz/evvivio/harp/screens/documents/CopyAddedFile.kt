/*
 * Copies the source file of an Add operation into a target directory on the IO dispatcher; it runs
 * as a suspend function that takes a coroutine scope.
 */
package xyz.evvivio.harp.screens.documents

import io.github.vinceglb.filekit.PlatformFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.evvivio.harp.data.copyToDir
import xyz.evvivio.harp.data.toastNotify

internal class CopyAddedFile(
    private val op: FilesOp.Add,
    private val dir: PlatformFile,
    private val unableStoreFile: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // If copyToDir returns null, the unableStoreFile message is shown as a toast.
            op.file.copyToDir(dir) ?: toastNotify(unableStoreFile)
        }
    }
}
