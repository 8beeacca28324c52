/*
 * Shows a list of reminders as cards, active ones first, then a centered heading and the inactive
 * ones. RemindersView writes a total count, splits the list by stamp activity, and feeds both
 * groups to one LazyColumn, which renders each reminder through ReminderCard.
 */
package xyz.evvivio.harp.screens.reminders

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import xyz.evvivio.harp.R
import xyz.evvivio.harp.data.Reminder

@Composable
fun ReminderCard(reminder: Reminder) {
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
    ) {
        Column(modifier = Modifier
            .padding(14.dp)
        ) {
            Column(modifier = Modifier.padding(bottom = 10.dp)) {
                Text(reminder.title, style = MaterialTheme.typography.titleLarge)
            }
        }
    }
}

@Composable
fun RemindersView(reminders: List<Reminder>) {
    // The count covers active and inactive reminders together.
    Text("Total ${reminders.size} reminders displayed", modifier = Modifier.padding(vertical = 8.dp), style = MaterialTheme.typography.labelMedium)

    val (activeReminders, inactiveReminders) = reminders.partition {
        // A reminder is active if any of its three stamps is non-null and active, so one with all
        // stamps null is inactive; partition keeps the original order within each group.
        it.scheduledStamp?.isActive ?: false || it.deadlineStamp?.isActive ?: false || it.stamp?.isActive ?: false
    }

    LazyColumn {
        items(activeReminders) {
            ReminderCard(it)
        }
        // Without inactive reminders, the heading is not shown either.
        if (inactiveReminders.isNotEmpty()) {
            item {
                Text(stringResource(R.string.inactive_reminders),
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }
            items(inactiveReminders) {
                ReminderCard(it)
            }
        }
    }
}
