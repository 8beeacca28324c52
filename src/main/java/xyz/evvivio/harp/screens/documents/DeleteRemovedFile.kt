/*
 * Removes a Delete operation's asset from the shared assets list and deletes its file. The file
 * path comes from the current uuid and data directory. If the path cannot be resolved, a toast is
 * shown instead.
 */
package xyz.evvivio.harp.screens.documents

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.delete
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.Asset
import xyz.evvivio.harp.data.filePath
import xyz.evvivio.harp.data.toastNotify

internal class DeleteRemovedFile(
    private val op: FilesOp.Delete,
    private val uuidState: MutableState<String>,
    private val dataDirPathState: State<PlatformFile?>,
    private val assetsState: MutableState<List<Asset>>,
    private val unableDeleteFileNameTmpl: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The non-null assertion throws if no data directory is set, and a failed Result becomes
        // null.
        val filePath = op.asset.filePath(
            uuidState.value,
            dataDirPathState.value!!
        ).getOrNull()

        if (filePath != null) {
            val oldFileIndex = assetsState.value.indexOfFirst {
                it.fileName == op.asset.fileName
            }

            if (oldFileIndex > -1) {
                // Only the first asset with the same fileName is removed, and a new list is
                // assigned so the state changes.
                assetsState.value = assetsState.value.filterIndexed { index, _ -> index != oldFileIndex }
            }
            filePath.delete()
        } else {
            // Need to report file delete failure

            toastNotify(
                String.format(unableDeleteFileNameTmpl, op.asset.fileName)
            )
        }
    }
}
