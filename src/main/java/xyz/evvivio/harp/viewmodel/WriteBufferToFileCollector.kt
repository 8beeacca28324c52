/*
 * Writes each emitted string to the view model's current file, switching to Dispatchers.Default
 * for the write.
 */
package xyz.evvivio.harp.viewmodel

import io.github.vinceglb.filekit.writeString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class WriteBufferToFileCollector(private val viewModel: ProfileViewModel) : FlowCollector<String> {
    override suspend fun emit(text: String) {
        withContext(Dispatchers.Default) {
            // With no file set, the text is discarded.
            viewModel._file.value?.filePath?.writeString(text)
        }
    }
}
