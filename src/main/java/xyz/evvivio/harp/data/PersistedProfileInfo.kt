package xyz.evvivio.harp.data

import kotlinx.serialization.Serializable

@Serializable
data class PersistedProfileInfo(
    val uuid: String,
    val name: String,
    val type: ProfileType,
    val profileFileBookmarkData: PersistedFileUnderDir,
    val dataDirBookmarkData: String?
)
