/*
 * Shows a date as a read-only field, formatted in the app language, with a calendar button that
 * opens a date picker dialog. The picker state exists only while the dialog is shown and is seeded
 * from selected, so each opening starts at the current date. Dates go into and out of the picker
 * as UTC-midnight milliseconds, so a date comes back as the same day whatever the device time
 * zone.
 */
package xyz.evvivio.harp.screens

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DatePicker
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.regular.CalendarAlt
import harp.app.generated.resources.Res
import harp.app.generated.resources.cancel
import harp.app.generated.resources.confirm
import harp.app.generated.resources.date
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource
import xyz.evvivio.harp.data.LocalAppLanguage
import xyz.evvivio.harp.data.formatLocalized
import kotlin.time.Instant

/** A date field whose button opens a date picker, the sibling of [TimeSelector]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateSelector(selected: LocalDate, onSelect: (LocalDate) -> Unit, modifier: Modifier = Modifier) {
    val language = LocalAppLanguage.current
    // Plain remember keeps the dialog flag across recompositions, but nothing restores it once the
    // composable is recreated.
    var showPicker by remember { mutableStateOf(false) }

    // Typing is ignored and the field is read-only, so the picker is the only way to change the
    // date.
    OutlinedTextField(
        value = selected.formatLocalized(language),
        onValueChange = { },
        readOnly = true,
        label = { Text(stringResource(Res.string.date)) },
        trailingIcon = {
            IconButton(onClick = { showPicker = true }) {
                Icon(FontAwesomeIcons.Regular.CalendarAlt, stringResource(Res.string.date), Modifier.size(14.dp))
            }
        },
        modifier = modifier
    )

    if (showPicker) {
        // The picker works in UTC milliseconds
        val pickerState = rememberDatePickerState(
            initialSelectedDateMillis = selected.atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds()
        )
        // Confirm always closes the dialog but calls onSelect only when the picker holds a date.
        // Example: 2024-03-05 goes in as 1709596800000 and, if left unchanged, comes back as
        // 2024-03-05.
        AlertDialog(
            onDismissRequest = { showPicker = false },
            confirmButton = {
                TextButton(onClick = {
                    showPicker = false
                    pickerState.selectedDateMillis?.let { millis ->
                        onSelect(Instant.fromEpochMilliseconds(millis).toLocalDateTime(TimeZone.UTC).date)
                    }
                }) {
                    Text(stringResource(Res.string.confirm))
                }
            },
            dismissButton = {
                TextButton(onClick = { showPicker = false }) {
                    // Cancel and a tap outside both close the dialog without calling onSelect.
                    Text(stringResource(Res.string.cancel))
                }
            },
            text = { DatePicker(state = pickerState, title = null, headline = null, showModeToggle = false) }
        )
    }
}
