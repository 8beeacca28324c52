/*
 * Holds a reusable composable lambda that draws the header for the inactive part of a lazy
 * reminders list: a divider, then a bold title, each with vertical padding.
 */
package xyz.evvivio.harp.screens.reminders

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object RemindersViewLambdas {
    /**
     * Typed as a LazyItemScope extension so it can be passed directly as item content in a lazy
     * list.
     */
    internal val inactiveRemindersHeader: @Composable LazyItemScope.() -> Unit =
        {
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp, horizontal = 0.dp))
            Text(text = "Inactive Reminders", fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 12.dp, horizontal = 0.dp))
        }
}
