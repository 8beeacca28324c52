package xyz.evvivio.harp.data

import kotlinx.serialization.Serializable

/**
 * Storable form of [FileUnderDir], with the platform files as base64 bookmark data.
 */
@Serializable
sealed interface PersistedFileUnderDir {
    @Serializable
    data class Direct(val fileBookmarkData: String) : PersistedFileUnderDir

    @Serializable
    data class UnderRoot(val rootBookmarkData: String, val documentId: String) : PersistedFileUnderDir
}
