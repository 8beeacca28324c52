/*
 * Composition local for the shared recent-profiles store; reading it without a provider throws.
 */
package xyz.evvivio.harp

import androidx.compose.runtime.staticCompositionLocalOf

import xyz.evvivio.harp.data.RecentProfiles

val LocalRecentProfiles = staticCompositionLocalOf<RecentProfiles> {
    error("RecentProfiles not provided")
}
