/*
 * Suspending action that builds a ProfileInfo from the profile's uuid, name and type plus the
 * chosen profile file and data directory, and stores it in the recent profiles.
 */
package xyz.evvivio.harp.screens

import androidx.compose.runtime.State

import io.github.vinceglb.filekit.PlatformFile

import kotlinx.coroutines.CoroutineScope

import xyz.evvivio.harp.data.FileUnderDir
import xyz.evvivio.harp.data.Profile
import xyz.evvivio.harp.data.ProfileInfo
import xyz.evvivio.harp.data.RecentProfiles

/* Remember profile information using the user-selected data directory. */
internal class RememberProfileDataDir(
    private val recentProfiles: RecentProfiles,
    private val profile: Profile,
    private val directory: PlatformFile,
    private val profileFile: State<FileUnderDir?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // profileFile must hold a value when this runs; a null throws NullPointerException before
        // anything is remembered.
        val file = profileFile.value!!
        val info = ProfileInfo(
            uuid = profile.uuid,
            name = profile.name,
            type = profile.type,
            profileFile = file,
            dataDir = directory,
        )

        recentProfiles.rememberProfile(info)
    }
}
