/*
 * Draws an empty-state placeholder: a dimmed icon above a centered caption, filling the space it
 * is given.
 */
package xyz.evvivio.harp.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Faded icon and text shown where a list has nothing to show. */
@Composable
fun PlaceholderBackground(text: String, icon: ImageVector, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so fillMaxSize and the 24dp padding apply after it. The
    // content is centered both vertically and horizontally.
    Column(
        modifier = modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon has no content description, so the caption is what carries the meaning. The
        // outline color at 40% alpha makes it appear faded.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = MaterialTheme.colorScheme.outline.copy(alpha = 0.4f)
        )
        // The 12dp top padding separates the caption from the icon. Centered alignment keeps
        // wrapped lines lined up under the icon.
        Text(
            text = text,
            modifier = Modifier.padding(top = 12.dp),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.outline,
            textAlign = TextAlign.Center
        )
    }
}
