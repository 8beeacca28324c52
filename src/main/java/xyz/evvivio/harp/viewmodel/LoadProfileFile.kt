/*
 * Switches the view model to a new profile file. It reads the file's text, clears OCR state left
 * from the previous file, publishes the file and its buffer, and then suspends until the view
 * model's profile flow yields a non-null profile.
 */
package xyz.evvivio.harp.viewmodel

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.readString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import xyz.evvivio.harp.data.FileUnderDir
import xyz.evvivio.harp.data.Profile

/**
 * Reads the profile file, resets the OCR state and waits for the first
 * parsed profile.
 */
internal class LoadProfileFile(
    private val file: FileUnderDir,
    private val viewModel: ProfileViewModel,
    private val dataDirPath: PlatformFile?,
) : suspend (CoroutineScope) -> Profile {
    override suspend fun invoke(scope: CoroutineScope): Profile {
        val buffer = file.filePath.readString()
        // OCR cache, hydration count, running keys and errors are all reset before the new buffer
        // is published.
        viewModel._ocrTextCache.value = emptyMap()
        viewModel._ocrHydrationCount.value = 0
        viewModel._ocrRunningKeys.value = emptySet()
        viewModel._ocrErrors.value = emptyMap()
        viewModel._file.value = file
        viewModel._buffer.value = buffer
        // The journal selection returns to the first entry, because an index kept from the
        // previous profile could fall outside the new journal list.
        viewModel._selectedJournalIdx.value = 0
        viewModel.setDataDirPath(dataDirPath)
        // The returned profile comes from the profile flow rather than from the buffer read here.
        return viewModel.profile.filterNotNull().first()
    }
}
