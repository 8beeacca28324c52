/*
 * Wraps the list of shared files that SharedFilesInbox holds as pending.
 */
package xyz.evvivio.harp.data

import io.github.vinceglb.filekit.PlatformFile

data class SharedFilesPayload(val files: List<PlatformFile>)
