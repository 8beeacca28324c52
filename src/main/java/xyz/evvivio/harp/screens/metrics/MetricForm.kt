/*
 * Renders a form that builds a Metric from text fields, either empty or prefilled from an existing
 * metric, and passes the result to a caller-supplied save callback. Every field is kept as
 * remembered string state, so nothing is parsed while the user types, and the numeric bounds are
 * converted only when Save is pressed. Cancel only invokes the dismiss callback and returns
 * nothing. The caller decides what saving or dismissing leads to.
 */
package xyz.evvivio.harp.screens.metrics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import harp.app.generated.resources.Res
import harp.app.generated.resources.absolute_bounds_help
import harp.app.generated.resources.cancel
import harp.app.generated.resources.define_new_metric
import harp.app.generated.resources.edit_metric
import harp.app.generated.resources.full_name
import harp.app.generated.resources.healthy_max
import harp.app.generated.resources.healthy_min
import harp.app.generated.resources.healthy_range
import harp.app.generated.resources.healthy_range_help
import harp.app.generated.resources.id_label
import harp.app.generated.resources.max_label
import harp.app.generated.resources.metric_usage_hint
import harp.app.generated.resources.min_label
import harp.app.generated.resources.save
import harp.app.generated.resources.unit
import harp.app.generated.resources.value_range
import org.jetbrains.compose.resources.stringResource
import xyz.evvivio.harp.data.Metric

/**
 * A non-null initialMetric switches the form to edit mode, which changes the title and locks the
 * id field. Its tags are copied unchanged into the saved Metric because the form has no field for
 * them, and a new metric gets an empty tag list.
 */
@Composable
fun MetricForm(
    initialMetric: Metric? = null,
    onSave: (Metric) -> Unit,
    onDismiss: () -> Unit
) {
    // Edit mode depends only on whether a metric was passed in, not on any of its contents.
    val isEditing = initialMetric != null
    // Every label is resolved up front, so the layout below refers only to plain strings.
    val editMetricText = stringResource(Res.string.edit_metric)
    val defineNewMetricText = stringResource(Res.string.define_new_metric)
    val fullNameLabel = stringResource(Res.string.full_name)
    val idLabel = stringResource(Res.string.id_label)
    val unitLabel = stringResource(Res.string.unit)
    val valueRangeText = stringResource(Res.string.value_range)
    val minLabel = stringResource(Res.string.min_label)
    val maxLabel = stringResource(Res.string.max_label)
    val absoluteBoundsHelp = stringResource(Res.string.absolute_bounds_help)
    val healthyRangeText = stringResource(Res.string.healthy_range)
    val healthyMinLabel = stringResource(Res.string.healthy_min)
    val healthyMaxLabel = stringResource(Res.string.healthy_max)
    val healthyRangeHelp = stringResource(Res.string.healthy_range_help)
    val cancelText = stringResource(Res.string.cancel)
    val saveText = stringResource(Res.string.save)

    // remember has no keys here, so the initial values are read only on first composition. If the
    // same form instance later receives a different initialMetric, the fields keep their earlier
    // text.
    var name by remember { mutableStateOf(initialMetric?.name ?: "") }
    var id by remember { mutableStateOf(initialMetric?.id ?: "") }
    var unit by remember { mutableStateOf(initialMetric?.unit ?: "") }

    // The hint is formatted again on each recomposition with the current id and unit, so it
    // follows the user's typing in those two fields.
    val usageHint = stringResource(Res.string.metric_usage_hint, id, unit)

    // Bounds are shown through Float.toString, so a stored 5f appears as "5.0". A missing pair or
    // a null side becomes an empty field.
    var rangeMin by remember { mutableStateOf(initialMetric?.range?.first?.toString() ?: "") }
    var rangeMax by remember { mutableStateOf(initialMetric?.range?.second?.toString() ?: "") }
    var healthyMin by remember { mutableStateOf(initialMetric?.healthyRange?.first?.toString() ?: "") }
    var healthyMax by remember { mutableStateOf(initialMetric?.healthyRange?.second?.toString() ?: "") }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = if (isEditing) editMetricText else defineNewMetricText,
            style = MaterialTheme.typography.headlineSmall
        )
        Text(
            text = usageHint,
            color = MaterialTheme.colorScheme.outline,
            style = MaterialTheme.typography.bodySmall,
        )

        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            label = { Text(fullNameLabel) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )

        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each keystroke is lowercased, so typing "HR" stores "hr". The field is disabled
            // while editing, so an existing metric's id stays as it was. It is flagged as an error
            // while blank, which matches the Save button's enabled condition.
            OutlinedTextField(
                value = id,
                onValueChange = { id = it.lowercase() },
                label = { Text(idLabel) },
                modifier = Modifier.weight(1f),
                enabled = !isEditing,
                isError = id.isBlank(),
                singleLine = true
            )
            // Unit takes a narrower share of the row than the id, with weight 0.6 against 1.
            OutlinedTextField(
                value = unit,
                onValueChange = { unit = it },
                label = { Text(unitLabel) },
                modifier = Modifier.weight(0.6f),
                singleLine = true
            )
        }

        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(valueRangeText, style = MaterialTheme.typography.titleSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // KeyboardType.Number only hints which soft keyboard to show. Any text can still
                // be entered, and text that does not parse becomes null on save.
                OutlinedTextField(
                    value = rangeMin,
                    onValueChange = { rangeMin = it },
                    label = { Text(minLabel) },
                    modifier = Modifier.weight(1f),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
                OutlinedTextField(
                    value = rangeMax,
                    onValueChange = { rangeMax = it },
                    label = { Text(maxLabel) },
                    modifier = Modifier.weight(1f),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
            Text(
                text = absoluteBoundsHelp,
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // The healthy range uses the same layout and the same parse-on-save conversion as the
        // value range above.
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(healthyRangeText, style = MaterialTheme.typography.titleSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedTextField(
                    value = healthyMin,
                    onValueChange = { healthyMin = it },
                    label = { Text(healthyMinLabel) },
                    modifier = Modifier.weight(1f),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
                OutlinedTextField(
                    value = healthyMax,
                    onValueChange = { healthyMax = it },
                    label = { Text(healthyMaxLabel) },
                    modifier = Modifier.weight(1f),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
            Text(
                text = healthyRangeHelp,
                color = MaterialTheme.colorScheme.outline,
                style = MaterialTheme.typography.bodySmall
            )
        }

        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Nothing from the fields is passed back on cancel. The typed state simply stays in
            // this composition until it leaves.
            OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) {
                Text(cancelText)
            }
            // On save, id, name and unit are trimmed, and the id has already been lowercased while
            // typing. Each bound goes through toFloatOrNull separately: "12.5" gives 12.5f, while
            // "" or "abc" gives null. So entering only a max of "100" produces the pair null to
            // 100f. Save stays disabled while the id is blank, but an empty name or unit is still
            // accepted.
            Button(
                onClick = {
                    onSave(Metric(
                        id = id.trim(),
                        name = name.trim(),
                        unit = unit.trim(),
                        tags = initialMetric?.tags ?: emptyList(),
                        range = rangeMin.toFloatOrNull() to rangeMax.toFloatOrNull(),
                        healthyRange = healthyMin.toFloatOrNull() to healthyMax.toFloatOrNull()
                    ))
                },
                modifier = Modifier.weight(1f),
                enabled = id.isNotBlank()
            ) {
                Text(saveText)
            }
        }
    }
}
