/*
 * Stores a quick-add metric value from dialog state, then closes the dialog: the entered value,
 * date, time and journal name are read from shared MutableState holders and passed to the view
 * model.
 */
package xyz.evvivio.harp.screens.metrics

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import xyz.evvivio.harp.viewmodel.ProfileViewModel

internal class QuickAddMetricValue(
    private val viewModel: ProfileViewModel,
    private val metricId: String,
    private val quickAddValue: MutableState<Float?>,
    private val quickAddDate: MutableState<LocalDate>,
    private val quickAddTime: MutableState<LocalTime>,
    private val quickAddJournalName: MutableState<String?>,
    private val showQuickAddDialog: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null value or journal name makes !! throw before anything is stored.
        val metricValue = quickAddValue.value!!

        val date = quickAddDate.value
        val time = quickAddTime.value

        // Seconds are forced to 0, so a time of 14:30 gives 14:30:00 on the chosen date.
        val dateTime = LocalDateTime(
            date.year,
            date.monthNumber,
            date.dayOfMonth,
            time.hour,
            time.minute,
            0
        )

        val journalName = quickAddJournalName.value!!

        viewModel.quickAddMetricValue(metricId, metricValue, dateTime, journalName)

        // Close the quick add dialog once the value is stored
        showQuickAddDialog.value = false
    }
}
