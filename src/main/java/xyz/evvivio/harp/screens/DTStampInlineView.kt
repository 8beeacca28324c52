/*
 * Renders a date-time as an outlined inline chip: a calendar icon, the localized date and, unless
 * the time is exactly midnight, a nested lighter chip holding the localized time. The app language
 * is read once from a composition local and passed to both formatters. Both texts use a monospace
 * font.
 */
package xyz.evvivio.harp.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.regular.Calendar

import kotlinx.datetime.LocalDateTime

import xyz.evvivio.harp.data.LocalAppLanguage
import xyz.evvivio.harp.data.formatLocalizedDate
import xyz.evvivio.harp.data.formatLocalized

// Have this following composite: [Icon] [DATE] [TIME]

@Suppress("ktlint:standard:function-naming")
@Composable
fun DTStampInlineView(
    dt: LocalDateTime,
    modifier: Modifier = Modifier,
) {
    // Reading the composition local here makes the stamp recompose whenever the provided language
    // changes.
    val language = LocalAppLanguage.current

    // The first padding acts as an outer margin outside the border. The second spaces the content
    // inside the outline.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .padding(2.dp)
            .border(
                1.dp,
                MaterialTheme.colorScheme.outline,
                MaterialTheme.shapes.small,
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
    ) {
        // The icon size reuses titleMedium's font size number as dp, so a 16.sp title gives a
        // 16.dp icon. Font scaling is not applied. The icon is decorative, so it has no content
        // description.
        Icon(
            FontAwesomeIcons.Regular.Calendar,
            contentDescription = null,
            modifier = Modifier.size(
                MaterialTheme.typography.titleMedium.fontSize.value.dp,
            ),
            tint = MaterialTheme.colorScheme.outline,
        )
        // This uses the same titleMedium style the icon is sized from, so the icon and the date
        // match in height.
        Text(
            dt.formatLocalizedDate(language, true),
            color = MaterialTheme.colorScheme.secondary,
            modifier = Modifier.padding(start = 5.dp),
            fontFamily = FontFamily.Monospace,
            style = MaterialTheme.typography.titleMedium,
        )

        // The time part is only shown when the stamp is not exactly midnight
        if (dt.hour != 0 || dt.minute != 0 || dt.second != 0) {
            // For example, 14:30 or 00:00:05 shows this chip, while 00:00:00 does not. Nanoseconds
            // are not checked, so 00:00:00.5 still counts as midnight. The half-alpha border sets
            // this chip apart from the outer one.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(start = 6.dp)
                    .border(
                        1.dp,
                        MaterialTheme.colorScheme.outline.copy(alpha = 0.5f),
                        MaterialTheme.shapes.small,
                    )
                    .padding(horizontal = 6.dp, vertical = 2.dp),
            ) {
                // Only the LocalTime part of the stamp is formatted here, using the same language
                // as the date.
                Text(
                    dt.time.formatLocalized(language),
                    fontFamily = FontFamily.Monospace,
                    color = MaterialTheme.colorScheme.secondary,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}
