/*
 * Draws the home screen's title row, with the logo and app name on the left and an optional
 * settings button and an about button on the right. It opens an about dialog on request. A
 * remembered local flag drives the dialog: the about button sets it, and the dialog's dismiss
 * callback clears it. The version text and the intro callback pass through to the dialog
 * unchanged. The settings button exists only when a settings callback is supplied.
 */
package xyz.evvivio.harp.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import harp.app.generated.resources.Res
import harp.app.generated.resources.about
import harp.app.generated.resources.app_name
import harp.app.generated.resources.logo
import harp.app.generated.resources.settings
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import xyz.evvivio.harp.BuildConfig

@Composable
fun HarpTitle(appVersion: String = "v${BuildConfig.APP_VERSION}", onShowIntro: () -> Unit, onOpenSettings: (() -> Unit)? = null) {
    // Wrapped in remember so the flag survives recomposition. Because it is local state, the
    // dialog starts hidden again whenever the title re-enters composition.
    var showAbout by remember { mutableStateOf(false) }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            painterResource(Res.drawable.logo),
            contentDescription = stringResource(Res.string.logo),
            modifier = Modifier.size(30.dp),
        )
        Text(
            text = stringResource(Res.string.app_name),
            style = MaterialTheme.typography.displayMedium,
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.outline,
            modifier = Modifier.padding(start = 10.dp)
        )
        // Takes all leftover width in the row, so the buttons sit at the right edge while the logo
        // and name stay left.
        Spacer(modifier = Modifier.weight(1f))
        // A null callback removes the settings button entirely rather than showing a disabled one.
        if (onOpenSettings != null) {
            IconButton(onClick = { onOpenSettings() }) {
                Icon(
                    imageVector = Icons.Outlined.Settings,
                    contentDescription = stringResource(Res.string.settings),
                )
            }
        }
        IconButton(
            onClick = { showAbout = true },
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.HelpOutline,
                contentDescription = stringResource(Res.string.about),
            )
        }
    }

    // Emitted after the Row rather than inside it, so the dialog is not laid out as one of the
    // title items.
    if (showAbout) {
        AboutDialog(
            appVersion = appVersion,
            onDismiss = { showAbout = false },
            onShowIntro = onShowIntro
        )
    }
}
