/*
 * Keeps a persisted list of recently used profiles. Each ProfileInfo is stored as JSON in Settings
 * under the prefix plus its uuid, and is mirrored in an in-memory map. The constructor loads every
 * prefixed entry and drops those whose file is gone or that fail to decode. Remembering or
 * forgetting a profile updates both the map and the storage.
 */
package xyz.evvivio.harp.data

import com.russhwolf.settings.Settings
import io.github.vinceglb.filekit.exists
import kotlinx.serialization.json.Json

private const val RECENT_PROFILE_PREFIX = "recent_profile_"

class RecentProfiles {
    private val settings: Settings = Settings()

    // Cache of registered profiles
    private val profilesInfo = mutableMapOf<String, ProfileInfo>()

    /**
     * Runs after both property initializers, so forgetProfile can already use settings and the
     * map.
     */
    init {
        // Add initial cache
        settings
            .keys
            .filter { it.startsWith(RECENT_PROFILE_PREFIX) }
            .forEach {
                val uuid = it.removePrefix(RECENT_PROFILE_PREFIX)
                // A key whose value is not a string yields null here, and the !! throw is caught
                // below, so that entry is forgotten.
                val serialized = settings.getStringOrNull(it)!!

                try {
                    val profileInfo = Json.decodeFromString<PersistedProfileInfo>(serialized).toRuntime().getOrThrow()

                    if (profileInfo.profileFile.filePath.exists()) {
                        profilesInfo[uuid] = profileInfo
                    } else {
                        toastNotify(msgProfileFileMissing(uuid))
                        // We should remove it as it is gone from the storage
                        forgetProfile(uuid)
                    }
                } catch (e: Exception) {
                    toastNotify(msgUnableLoadProfileInfo(uuid))
                    // Remove corrupted entry
                    forgetProfile(uuid)
                }
            }
    }

    private fun key(uuid: String) = "$RECENT_PROFILE_PREFIX$uuid"

    suspend fun rememberProfile(profileInfo: ProfileInfo) {
        val uuid = profileInfo.uuid

        // Replaces any cached entry with the same uuid before persisting.
        profilesInfo[uuid] = profileInfo

        // Write it to persistent storage
        val serializedProfileInfo = Json.encodeToString(profileInfo.toPersistable())
        settings.putString(key(uuid), serializedProfileInfo)
    }

    fun forgetProfile(uuid: String) {
        profilesInfo.remove(uuid)
        settings.remove(key(uuid))
    }

    // Return a clone of registered profiles
    fun all(): List<ProfileInfo> = profilesInfo.values.toList()
}
