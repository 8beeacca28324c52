/*
 * Packs a profile, the recent-profiles store and a navigator into a suspend function value.
 * Invoking it delegates to HomeScreen.rememberAndOpenProfile and ignores the coroutine scope it is
 * given.
 */
package xyz.evvivio.harp.screens.home

import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import xyz.evvivio.harp.data.ProfileInfo
import xyz.evvivio.harp.data.RecentProfiles

internal class RememberAndOpenProfile(
    private val profileInfo: ProfileInfo,
    private val recentProfiles: RecentProfiles,
    private val navigator: Navigator,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        HomeScreen.rememberAndOpenProfile(recentProfiles, navigator, profileInfo)
    }
}
