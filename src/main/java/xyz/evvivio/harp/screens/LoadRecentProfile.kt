/*
 * Suspending action that searches the recent profiles and passes the matching entry's profile file
 * and data directory to the view model to load.
 */
package xyz.evvivio.harp.screens

import kotlinx.coroutines.CoroutineScope

import xyz.evvivio.harp.data.RecentProfiles
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/* Load the recently used profile whose uuid matches the screen's profile. */
internal class LoadRecentProfile(
    private val recentProfiles: RecentProfiles,
    private val profileViewModel: ProfileViewModel,
    private val screen: ProfileScreen,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // firstOrNull takes the first match, so with duplicate uuids the earliest in all() wins,
        // and with no match info is null.
        val info = recentProfiles.all().firstOrNull { it.uuid == screen.profileUuid }

        // With no match nothing is loaded and no error is shown.
        if (info != null) {
            profileViewModel.loadProfile(
                info.profileFile,
                info.dataDir,
            )
        }
    }
}
