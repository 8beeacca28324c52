/*
 * Builds the root Compose tree. It creates the recent-profiles store and the settings once, and
 * keeps the chosen app language in state. That state starts from the saved value and follows later
 * saves through a settings listener. It then provides the store, the language and a configuration
 * with a matching locale to every screen below, starting at the home screen.
 */
package xyz.evvivio.harp

import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration

import cafe.adriel.voyager.navigator.Navigator
import com.russhwolf.settings.ObservableSettings
import com.russhwolf.settings.Settings
import dev.zwander.compose.DynamicMaterialTheme
import java.util.Locale

import xyz.evvivio.harp.data.AppLanguage
import xyz.evvivio.harp.data.LocalAppLanguage
import xyz.evvivio.harp.data.RecentProfiles
import xyz.evvivio.harp.screens.home.HomeScreen

/**
 * Unknown or null codes fall back to SYSTEM, so a missing or stale saved value still gives a
 * usable language.
 */
private fun appLanguageOf(code: String?) = AppLanguage.entries.firstOrNull { it.code == code } ?: AppLanguage.SYSTEM

/** App-wide composables and providers goes here. */
@Composable
fun HarpApp() {
    val recentProfiles = remember { RecentProfiles() }
    val settings = remember { Settings() }
    var appLanguage by remember { mutableStateOf(appLanguageOf(settings.getStringOrNull("app_language"))) }
    // The settings screen saves the language; it applies at once
    DisposableEffect(settings) {
        // The cast requires the Settings instance to be observable. Each change writes into state,
        // which recomposes the tree, and a removed value maps to SYSTEM.
        val listener = (settings as ObservableSettings).addStringOrNullListener("app_language") {
            appLanguage = appLanguageOf(it)
        }
        // Deactivating on dispose stops the listener from writing into state after HarpApp leaves
        // composition.
        onDispose { listener.deactivate() }
    }
    // Compose resources pick their strings by the default locale, looked up again where LocalConfiguration changes
    val configuration = LocalConfiguration.current
    // Recomputed only when the language or the outer configuration changes, so the default locale
    // is reset on exactly those changes. SYSTEM takes the device's first system locale; other
    // values use their code as a language tag, e.g. HINDI gives hi.
    val localConfiguration = remember(appLanguage, configuration) {
        Locale.setDefault(
            if (appLanguage == AppLanguage.SYSTEM) Resources.getSystem().configuration.locales[0]
            else Locale.forLanguageTag(appLanguage.code)
        )
        Configuration(configuration).apply { setLocale(Locale.getDefault()) }
    }

    DynamicMaterialTheme {
        CompositionLocalProvider(
            LocalRecentProfiles provides recentProfiles,
            LocalAppLanguage provides appLanguage,
            LocalConfiguration provides localConfiguration
        ) {
            Navigator(HomeScreen)
        }
    }
}
