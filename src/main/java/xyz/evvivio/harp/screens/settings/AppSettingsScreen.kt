/*
 * Shows a scrollable settings page with a back button, a language picker and the OCR settings
 * card. The selected language is read from LocalAppLanguage, but a new choice is written to
 * Settings under "app_language". The screen never changes its own selection. A radio button moves
 * only after the language provided through LocalAppLanguage changes. The back button pops this
 * screen off the Voyager navigator.
 */
package xyz.evvivio.harp.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContentPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.russhwolf.settings.Settings
import harp.app.generated.resources.Res
import harp.app.generated.resources.app_language
import harp.app.generated.resources.app_language_english
import harp.app.generated.resources.app_language_help
import harp.app.generated.resources.app_language_hindi
import harp.app.generated.resources.app_language_system
import harp.app.generated.resources.back
import harp.app.generated.resources.configure_global_preferences
import harp.app.generated.resources.settings
import org.jetbrains.compose.resources.stringResource
import xyz.evvivio.harp.data.AppLanguage
import xyz.evvivio.harp.data.LocalAppLanguage

/** The app's settings: its language (saved under "app_language", which HarpApp follows) and the OCR model. */
object AppSettingsScreen : Screen {
    @Composable
    override fun Content() {
        // currentOrThrow fails if this screen is composed outside a Voyager Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // A new Settings instance is created each time Content runs. It is used only to write the
        // chosen language code.
        val settings = Settings()
        // This value alone decides which language row shows as selected.
        val appLanguage = LocalAppLanguage.current

        // Surface sets the background and the default content color for every text and icon inside
        // it.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background,
            contentColor = MaterialTheme.colorScheme.onBackground
        ) {
            // safeContentPadding keeps the content clear of system bars and cutouts.
            // verticalScroll lets the cards scroll when they are taller than the screen. Children
            // are spaced 12dp apart.
            Column(
                modifier = Modifier.safeContentPadding().fillMaxSize().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Popping returns to whichever screen pushed this one.
                    IconButton(onClick = { navigator.pop() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(Res.string.back))
                    }
                    Column {
                        Text(stringResource(Res.string.settings), style = MaterialTheme.typography.headlineSmall)
                        Text(
                            stringResource(Res.string.configure_global_preferences),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.outline
                        )
                    }
                }

                // The language card holds a title, a help line and one selectable row per
                // language.
                ElevatedCard(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(
                            stringResource(Res.string.app_language),
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            stringResource(Res.string.app_language_help),
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        // Rows follow the declaration order of AppLanguage.entries. The whole row
                        // is the click target, so tapping the label also stores that language's
                        // code.
                        AppLanguage.entries.forEach { language ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .selectable(
                                        selected = language == appLanguage,
                                        onClick = { settings.putString("app_language", language.code) },
                                        role = Role.RadioButton
                                    ),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // onClick is null, so the click is handled by the enclosing
                                // selectable row, and the button only mirrors the selection.
                                RadioButton(selected = language == appLanguage, onClick = null)
                                Text(
                                    text = stringResource(
                                        when (language) {
                                            // The when is an expression over an enum, so it must
                                            // cover every AppLanguage entry. Adding a language
                                            // requires a label branch here, or the code will not
                                            // compile.
                                            AppLanguage.SYSTEM -> Res.string.app_language_system
                                            AppLanguage.ENGLISH -> Res.string.app_language_english
                                            AppLanguage.HINDI -> Res.string.app_language_hindi
                                        }
                                    ),
                                    modifier = Modifier.padding(12.dp)
                                )
                            }
                        }
                    }
                }

                // The OCR model settings come last, below the language card.
                OcrSettingsCard()
            }
        }
    }
}
