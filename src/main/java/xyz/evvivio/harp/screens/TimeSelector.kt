/*
 * Shows a time in a read-only text field whose icon opens a dialog holding a 24-hour vertical time
 * picker, and only the dialog's OK button changes the shown time and reports it through onChange.
 * The displayed time and the picker hold separate remembered state, and OK copies one into the
 * other.
 */
package xyz.evvivio.harp.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerLayoutType
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.datetime.LocalTime
import xyz.evvivio.harp.data.LocalAppLanguage
import xyz.evvivio.harp.data.formatLocalized

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimeSelector(initialTime: LocalTime, onChange: (LocalTime) -> Unit, modifier: Modifier = Modifier) {
    val language = LocalAppLanguage.current

    // Seeded from initialTime on first composition only, so a later initialTime from the caller
    // does not replace it.
    var time by remember { mutableStateOf(initialTime) }
    // The initial values are read only when this state is created, and Cancel never resets it, so
    // reopening after a cancelled edit shows the last unconfirmed hour and minute.
    val pickerState = rememberTimePickerState(
        initialHour = time.hour,
        initialMinute = time.minute,
        is24Hour = true
    )
    var showPicker by remember { mutableStateOf(false) }

    // The empty onValueChange together with readOnly means the dialog is the only way to edit the
    // time.
    OutlinedTextField(
        value = time.formatLocalized(language),
        onValueChange = { },
        readOnly = true,
        label = { Text("Time") },
        trailingIcon = {
            IconButton(onClick = { showPicker = true }) {
                Icon(Icons.Filled.Alarm, contentDescription = "Select and edit time")
            }
        },
        modifier = modifier
    )

    if (showPicker) {
        // A tap outside the dialog closes it like Cancel, leaving time unchanged and skipping
        // onChange.
        AlertDialog(
            onDismissRequest = { showPicker = false },
            confirmButton = {
                TextButton(onClick = {
                    showPicker = false
                    time = LocalTime(pickerState.hour, pickerState.minute)
                    onChange(time)
                }) {
                    // For example, a picker at hour 14 and minute 5 yields LocalTime(14, 5), which
                    // is stored before onChange so the field and the caller agree.
                    Text("OK")
                }
            },
            dismissButton = {
                TextButton(onClick = { showPicker = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Select time") },
            text = {
                TimePicker(state = pickerState, modifier = Modifier, layoutType = TimePickerLayoutType.Vertical)
            }
        )
    }
}
