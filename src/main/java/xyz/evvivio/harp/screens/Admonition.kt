/*
 * Draws a boxed callout. The type selects a background tint, a border colour and an icon string. A
 * full-width rounded Surface draws the border, and an inner Column paints the tint behind the
 * caller's content. When a title is given, the icon and title form a heading above the content;
 * without one, the icon sits beside the content in a row.
 */
package xyz.evvivio.harp.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun Admonition(
    type: AdmonitionType,
    title: String? = null,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Each branch yields (background, border, icon). INFO, TIP and ERROR tint and border with the
    // same theme colour. WARNING tints with error but borders with tertiary. Tint alpha grows from
    // 0.15 for INFO and TIP to 0.25 for WARNING and 0.35 for ERROR.
    val (bg, border, icon) = when (type) {
        AdmonitionType.NOTE -> Triple(
            MaterialTheme.colorScheme.surfaceVariant,
            MaterialTheme.colorScheme.outline,
            "\uD83D\uDCDD"
        )
        AdmonitionType.INFO -> Triple(
            MaterialTheme.colorScheme.primary.copy(alpha = 0.15f),
            MaterialTheme.colorScheme.primary,
            "\u2139\uFE0F"
        )
        AdmonitionType.TIP -> Triple(
            MaterialTheme.colorScheme.secondary.copy(alpha = 0.15f),
            MaterialTheme.colorScheme.secondary,
            "\uD83D\uDCA1"
        )
        AdmonitionType.WARNING -> Triple(
            MaterialTheme.colorScheme.error.copy(alpha = 0.25f),
            MaterialTheme.colorScheme.tertiary,
            "\u26A0\uFE0F"
        )
        AdmonitionType.ERROR -> Triple(
            MaterialTheme.colorScheme.error.copy(alpha = 0.35f),
            MaterialTheme.colorScheme.error,
            "\u26D4"
        )
    }

    val shape = RoundedCornerShape(8.dp)
    val borderStroke = BorderStroke(1.dp, border)

    // The vertical padding follows fillMaxWidth in the caller's modifier, so the 8dp gap lies
    // outside the border.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        shape = shape,
        tonalElevation = 2.dp,
        shadowElevation = 0.dp,
        border = borderStroke
    ) {
        // The background comes before the 16dp padding, so the tint fills the whole area inside
        // the border, including the padding.
        Column(
            modifier = Modifier
                .background(bg)
                .padding(16.dp)
        ) {
            if (title == null) {
                // Without a title, the icon sits inline before the content
                Row {
                    // The trailing space in the text and the 4dp end padding both keep the content
                    // off the icon.
                    Text(
                        text = "$icon ",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(end = 4.dp)
                    )
                    content()
                }
            } else {
                Text(
                    text = "$icon $title",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(4.dp))
                content()
            }
        }
    }
}
