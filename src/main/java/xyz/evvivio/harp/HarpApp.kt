package xyz.evvivio.harp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

import cafe.adriel.voyager.navigator.Navigator
import com.russhwolf.settings.Settings
import dev.zwander.compose.DynamicMaterialTheme

import xyz.evvivio.harp.data.AppLanguage
import xyz.evvivio.harp.data.LocalAppLanguage
import xyz.evvivio.harp.data.RecentProfiles
import xyz.evvivio.harp.screens.home.HomeScreen

/** App-wide composables and providers goes here. */
@Composable
fun HarpApp() {
    val recentProfiles = remember { RecentProfiles() }
    val appLanguage = remember {
        val code = Settings().getStringOrNull("app_language")
        AppLanguage.entries.firstOrNull { it.code == code } ?: AppLanguage.SYSTEM
    }

    DynamicMaterialTheme {
        CompositionLocalProvider(
            LocalRecentProfiles provides recentProfiles,
            LocalAppLanguage provides appLanguage
        ) {
            Navigator(HomeScreen)
        }
    }
}
