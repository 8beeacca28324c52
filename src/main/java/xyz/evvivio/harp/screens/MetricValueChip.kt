/*
 * Draws a small chip: a chart icon, the metric id, then " = value", all in the theme's
 * onSecondaryContainer colour on a secondaryContainer surface. The layout keeps the value whole
 * and lets only the id shrink when space runs short.
 */
package xyz.evvivio.harp.screens

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.ChartBar

// Small chip showing a metric id together with its value
@Composable
fun MetricValueChip(
    metricId: String,
    value: String,
    modifier: Modifier = Modifier
) {
    // A 12dp corner radius is half of the 24dp height, so both ends of the chip are fully round.
    Surface(
        modifier = modifier.height(24.dp),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.secondaryContainer
    ) {
        Row(modifier = Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // A null content description leaves the icon out of accessibility services. The tint
            // keeps it the same colour as the text.
            Icon(
                FontAwesomeIcons.Solid.ChartBar,
                null,
                modifier = Modifier.size(14.dp),
                tint = MaterialTheme.colorScheme.onSecondaryContainer
            )
            Spacer(Modifier.width(6.dp))
            // weight(1f, fill = false) lets the id take only the width it needs. Weighted children
            // are measured after the unweighted value text, so when the row is narrow only the id
            // is cut short. For example, "heart_rate_variability" may end in an ellipsis while " =
            // 42" stays complete.
            Text(
                metricId,
                Modifier.weight(1f, fill = false),
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // This text has no overflow setting, so it uses the default clipping.
            Text(
                " = $value",
                color = MaterialTheme.colorScheme.onSecondaryContainer,
                maxLines = 1
            )
        }
    }
}
