package xyz.evvivio.harp.data

import io.github.vinceglb.filekit.PlatformFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory inbox for files shared into the app. Holds the pending files
 * until they are consumed and [clear] is called.
 */
object SharedFilesInbox {
    private val _pending = MutableStateFlow<SharedFilesPayload?>(null)

    val pending: StateFlow<SharedFilesPayload?> = _pending.asStateFlow()

    /**
     * An empty list is ignored and leaves any pending payload in place. A non-empty list replaces
     * the previous payload instead of merging with it.
     */
    fun setPending(files: List<PlatformFile>) {
        if (files.isEmpty()) return
        _pending.value = SharedFilesPayload(files)
    }

    fun clear() {
        _pending.value = null
    }
}
