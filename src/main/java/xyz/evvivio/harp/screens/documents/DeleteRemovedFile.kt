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
    private val op: FilesOp,
    private val uuidDelegate: MutableState<String>,
    private val dataDirPathDelegate: State<PlatformFile?>,
    private val assetsDelegate: MutableState<List<Asset>>,
    private val unableDeleteFileNameTmpl: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val filePath = (op as FilesOp.Delete).asset.filePath(
            uuidDelegate.value,
            dataDirPathDelegate.value!!
        ).getOrNull()

        if (filePath != null) {
            val oldFileIndex = assetsDelegate.value.indexOfFirst {
                it.fileName == (op as FilesOp.Delete).asset.fileName
            }

            if (oldFileIndex > -1) {
                assetsDelegate.value = assetsDelegate.value.filterIndexed { index, _ -> index != oldFileIndex }
            }
            filePath.delete()
        } else {
            // Need to report file delete failure

            toastNotify(
                String.format(unableDeleteFileNameTmpl, (op as FilesOp.Delete).asset.fileName)
            )
        }
    }
}
