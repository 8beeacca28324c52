/*
 * Builds the metrics screen of a profile. MetricsView collects the metric values from the
 * profile's journal entries and documents, groups them by metric id, filters the groups by the
 * view model's selected tags and search query, sorts them by name, and lists one card per id.
 * MetricCard shows the value that sorts last, a plot when there are several values, tag chips, and
 * an expandable history. It also opens a bottom sheet to edit the metric definition and a dialog
 * to log a new value. Filter state lives in ProfileViewModel, so tapping a tag chip in a card
 * changes which cards MetricsView lists. Both the edit and the quick add are launched as
 * coroutines from the card's scope.
 */
package xyz.evvivio.harp.screens.metrics

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.regular.ChartBar
import compose.icons.fontawesomeicons.solid.ArrowRight
import compose.icons.fontawesomeicons.solid.CaretDown
import compose.icons.fontawesomeicons.solid.CaretRight
import compose.icons.fontawesomeicons.solid.Edit
import compose.icons.fontawesomeicons.solid.Plus

import harp.app.generated.resources.Res
import harp.app.generated.resources.add
import harp.app.generated.resources.as_of
import harp.app.generated.resources.all_entries
import harp.app.generated.resources.clear_filters
import harp.app.generated.resources.confirm
import harp.app.generated.resources.dismiss
import harp.app.generated.resources.edit
import harp.app.generated.resources.enter_numerical_value
import harp.app.generated.resources.enter_valid_number
import harp.app.generated.resources.journal
import harp.app.generated.resources.no_metric_logged
import harp.app.generated.resources.quick_add_value
import harp.app.generated.resources.quick_add_value_help
import harp.app.generated.resources.total_metric_displayed
import harp.app.generated.resources.unable_to_edit_metric

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import org.jetbrains.compose.resources.stringResource

import xyz.evvivio.harp.data.LocalAppLanguage
import xyz.evvivio.harp.data.Metric
import xyz.evvivio.harp.data.MetricValue
import xyz.evvivio.harp.data.Profile
import xyz.evvivio.harp.data.formatLocalizedDate
import xyz.evvivio.harp.data.pluralize
import xyz.evvivio.harp.screens.DTStampInlineView
import xyz.evvivio.harp.screens.DateSelector
import xyz.evvivio.harp.screens.HighlightedText
import xyz.evvivio.harp.screens.PlaceholderBackground
import xyz.evvivio.harp.screens.TimeSelector
import xyz.evvivio.harp.viewmodel.MetricSortOrder
import xyz.evvivio.harp.viewmodel.ProfileViewModel

/**
 * Draws one metric's card from its values. metric is null when an id has values but no definition;
 * in that case metricId is used as the name and the unit is empty. viewModel supplies the
 * profile's journals and the search query, and it receives tag selections and the launched saves.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class, ExperimentalTime::class)
@Composable
fun MetricCard(metric: Metric?, metricId: String, values: List<MetricValue>, viewModel: ProfileViewModel) {
    val language = LocalAppLanguage.current
    val editLabel = stringResource(Res.string.edit)
    val addLabel = stringResource(Res.string.add)
    val asOfLabel = stringResource(Res.string.as_of)
    val allEntriesLabel = stringResource(Res.string.all_entries)
    val confirmLabel = stringResource(Res.string.confirm)
    val dismissLabel = stringResource(Res.string.dismiss)
    val quickAddLabel = stringResource(Res.string.quick_add_value)
    val journalLabel = stringResource(Res.string.journal)
    val numericalPlaceholder = stringResource(Res.string.enter_numerical_value)
    val invalidNumberMsg = stringResource(Res.string.enter_valid_number)
    val unableToEditMsg = stringResource(Res.string.unable_to_edit_metric)
    var showSheet by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The State holder is kept as well as the delegate so that it can be handed to
    // QuickAddMetricValue, which gets the holder rather than the value it holds at that moment.
    val showDialogState = remember { mutableStateOf(false) }
    var showDialog by showDialogState
    var inputText by remember { mutableStateOf("") }
    val parsedValueState = remember { mutableStateOf<Float?>(null) }
    var parsedValue by parsedValueState
    var isError by remember { mutableStateOf(false) }
    // This is read on every recomposition, but remember uses only the first value. The dialog's
    // date and time therefore default to when the card first composed, not to when the dialog
    // opens.
    val now = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
    val selectedDateState = remember { mutableStateOf(now.date) }
    var selectedDate by selectedDateState
    val selectedTimeState = remember { mutableStateOf(now.time) }
    var selectedTime by selectedTimeState
    val profile by viewModel.profile.collectAsState()
    // A null profile or a null journals list gives an empty list, and the journal dropdown then
    // has no items.
    val availableJournals: List<String> = profile?.journals?.map { it.name } ?: emptyList()
    // This is seeded once with the first journal name. If no journal exists at first composition,
    // it stays null until the user picks one, and the confirm button stays disabled until then.
    val selectedJournalState = remember { mutableStateOf(availableJournals.firstOrNull()) }
    var selectedJournal by selectedJournalState
    var dropdownExpanded by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val searchQuery by viewModel.searchQuery.collectAsState()

    ElevatedCard(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Column(modifier = Modifier.padding(14.dp)) {
            // Top info: name, current value, edit button
            val sorted = values.sortedWith(ByDatetime())
            // This is remembered per card and starts collapsed. Like any remembered state in a
            // lazy list item, it is lost when the card leaves composition.
            var showDetail by remember { mutableStateOf(false) }

            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                // This uses the same query that MetricsView filters on, so the matching part of
                // the shown name can be marked.
                HighlightedText(
                    text = if (metric != null) metric.name else metricId,
                    searchQuery = searchQuery,
                    style = MaterialTheme.typography.titleLarge
                )
                // The weighted spacer takes the free width and pushes both chips to the end of the
                // row.
                Spacer(modifier = Modifier.weight(1f))
                AssistChip(
                    onClick = { showSheet = true },
                    label = { Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(imageVector = FontAwesomeIcons.Solid.Edit, contentDescription = null, modifier = Modifier.size(14.dp))
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(text = editLabel)
                    } },
                    colors = AssistChipDefaults.assistChipColors(
                        containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.08f),
                        labelColor = MaterialTheme.colorScheme.primary
                    )
                )
                Spacer(modifier = Modifier.size(6.dp))
                // This only opens the quick-add dialog; the value is saved from the dialog's
                // confirm button.
                AssistChip(
                    onClick = {
                        showDialog = true
                    },
                    label = { Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(imageVector = FontAwesomeIcons.Solid.Plus, contentDescription = null, modifier = Modifier.size(14.dp))
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(text = addLabel)
                    } },
                    colors = AssistChipDefaults.assistChipColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        labelColor = MaterialTheme.colorScheme.onPrimary
                    ),
                    border = BorderStroke(Dp.Hairline, MaterialTheme.colorScheme.outline)
                )
            }

            // Latest value
            Row(verticalAlignment = Alignment.Bottom) {
                // This expects at least one value. MetricsView's grouping creates a list only when
                // adding a value to it, so its lists are never empty. With a unit of kg and a last
                // value of 72.5, this reads "72.5 kg".
                Text(text = "${sorted.last().value} ${metric?.unit ?: ""}", style = MaterialTheme.typography.headlineLarge)
                Text(
                    text = "$asOfLabel ${sorted.last().datetime.formatLocalizedDate(language, true)}",
                    modifier = Modifier.padding(start = 5.dp),
                    fontStyle = FontStyle.Italic
                )
            }

            // A plot needs at least two points. A single value shows only the headline row.
            if (sorted.size > 1) {
                MetricsPlot(mvs = sorted, metric = metric, modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .padding(8.dp))
            }

            HorizontalDivider(modifier = Modifier
                .padding(vertical = 10.dp))

            // Bottom info
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp)) {
                // Tags
                if (metric?.tags?.isNotEmpty() == true) {
                    FlowRow(modifier = Modifier.padding(bottom = 10.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // metric is smart-cast to non-null here because the == true check above
                        // fails when metric is null.
                        metric.tags.forEach { tag ->
                            AssistChip(
                                onClick = {
                                    // Clear existing tags and add this tag to filters
                                    viewModel.clearTagSelection()
                                    viewModel.selectTag(tag)
                                },
                                label = { Text(text = "#${tag}", style = MaterialTheme.typography.labelMedium) },
                                modifier = Modifier.height(24.dp).padding(0.dp))
                        }
                    }
                }

                // The whole row is clickable and toggles showDetail. The caret icon reflects the
                // current state.
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showDetail = !showDetail }, verticalAlignment = Alignment.CenterVertically) {
                    Text(text = allEntriesLabel, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                    Icon(imageVector = (if (showDetail) FontAwesomeIcons.Solid.CaretDown else FontAwesomeIcons.Solid.CaretRight), contentDescription = null, modifier = Modifier.size(20.dp).padding(start = 10.dp))
                }

                AnimatedVisibility(visible = showDetail) {
                    Column(modifier = Modifier.padding(top = 15.dp)) {
                        // The list is reversed, so the entry that sorts last appears at the top,
                        // matching the headline value.
                        sorted.reversed().forEach { v ->
                            Row(modifier = Modifier.padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                                DTStampInlineView(dt = v.datetime)
                                Icon(imageVector = FontAwesomeIcons.Solid.ArrowRight, contentDescription = null, modifier = Modifier.padding(horizontal = 6.dp).size(12.dp))
                                Text(text = "${v.value} ${metric?.unit ?: ""}", fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
                            }
                        }
                    }
                }
            }
        }
    }

    if (showSheet) {
        ModalBottomSheet(onDismissRequest = { showSheet = false }, sheetState = sheetState) {
            // When the id has no definition, a placeholder Metric whose first two arguments are
            // metricId is edited, so ids seen only in values can still be given a definition.
            MetricForm(
                initialMetric = metric ?: Metric(metricId, metricId, "", emptyList(), null to null, null to null),
                onSave = { updated ->
                    scope.launch(block = SaveEditedMetric(viewModel, updated, unableToEditMsg))
                    showSheet = false
                },
                onDismiss = { showSheet = false }
            )
        }
    }

    if (showDialog) {
        AlertDialog(
            onDismissRequest = { showDialog = false },
            confirmButton = {
                TextButton(
                    onClick = { scope.launch(block = QuickAddMetricValue(viewModel, metricId, parsedValueState, selectedDateState, selectedTimeState, selectedJournalState, showDialogState)) },
                    enabled = !isError && parsedValue != null && selectedJournal != null
                ) {
                    Text(text = confirmLabel)
                }
            },
            dismissButton = {
                TextButton(onClick = { showDialog = false }) { Text(text = dismissLabel) }
            },
            title = { Text(text = quickAddLabel) },
            text = {
                Column {
                    Text(text = stringResource(Res.string.quick_add_value_help, metric?.name ?: metricId), modifier = Modifier.padding(bottom = 10.dp))
                    ExposedDropdownMenuBox(
                        expanded = dropdownExpanded,
                        onExpandedChange = { dropdownExpanded = !dropdownExpanded }
                    ) {
                        // The field is read-only and its onValueChange ignores input. Only the
                        // menu items below change selectedJournal.
                        TextField(
                            value = selectedJournal ?: "",
                            onValueChange = {},
                            readOnly = true,
                            modifier = Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, true),
                            label = { Text(text = journalLabel) },
                            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = dropdownExpanded) }
                        )
                        DropdownMenu(
                            expanded = dropdownExpanded,
                            onDismissRequest = { dropdownExpanded = false }
                        ) {
                            // Picking an item stores its name and closes the menu. Journals are
                            // identified by name alone.
                            availableJournals.forEach { journalName ->
                                DropdownMenuItem(
                                    text = { Text(journalName) },
                                    onClick = {
                                        selectedJournal = journalName
                                        dropdownExpanded = false
                                    }
                                )
                            }
                        }
                    }

                    Row(modifier = Modifier.fillMaxWidth().padding(top = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                        OutlinedTextField(
                            modifier = Modifier.weight(1f),
                            value = inputText,
                            onValueChange = { s ->
                                inputText = s
                                val parsed = s.toFloatOrNull()
                                isError = s.isNotBlank() && parsed == null
                                parsedValue = parsed
                            },
                            placeholder = { Text(text = numericalPlaceholder) },
                            label = { Text(text = metricId) },
                            trailingIcon = { Text(text = metric?.unit ?: "") },
                            isError = isError,
                            supportingText = { if (isError) { Text(text = invalidNumberMsg) } },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                        )
                    }

                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        // The weights split the row 2:3 between the time and date pickers.
                        TimeSelector(initialTime = selectedTime, onChange = { selectedTime = it }, modifier = Modifier.weight(2f))
                        DateSelector(selected = selectedDate, onSelect = { selectedDate = it }, modifier = Modifier.weight(3f))
                    }
                }
            }
        )
    }
}

/**
 * Lists the profile's metrics, or shows a placeholder when the profile has no metric values at
 * all. selectedTags, searchQuery and metricSortOrder from viewModel decide which ids are listed
 * and in what order.
 */
@Composable
fun MetricsView(profile: Profile, viewModel: ProfileViewModel) {
    val noMetricsLabel = stringResource(Res.string.no_metric_logged)
    val clearFiltersLabel = stringResource(Res.string.clear_filters)
    // The map is not remembered, so it is rebuilt from the profile on every recomposition.
    val values = mutableMapOf<String, MutableList<MetricValue>>()
    val selectedTags by viewModel.selectedTags.collectAsState()

    // Values are grouped by their id. Journal entries are added before documents, in the order the
    // profile holds them. A list is created only when its first value is added, so no list is
    // empty.
    profile.journals.forEach { journal ->
        journal.entries.forEach { entry ->
            entry.metricValues.forEach { metricValue ->
                values.getOrPut(metricValue.id) { mutableListOf() }.add(metricValue)
            }
        }
    }

    // Document values join the same lists as journal values when their ids match. Nothing removes
    // duplicates.
    profile.documents.forEach { doc ->
        doc.metricValues.forEach { mv ->
            values.getOrPut(mv.id) { mutableListOf() }.add(mv)
        }
    }

    // Only ids declared in the metadata get a Metric. If an id is declared twice, the later one
    // replaces the earlier. Ids missing here read as null in the lookups below.
    val metrics = mutableMapOf<String, Metric?>()
    profile.metadata.metrics.forEach { m ->
        metrics[m.id] = m
    }

    val searchQuery by viewModel.searchQuery.collectAsState()
    val sortOrder by viewModel.metricSortOrder.collectAsState()

    // The clear link appears when at least one tag is selected or the query has non-whitespace
    // text.
    val showClearFilters = !(selectedTags.isEmpty() && searchQuery.isBlank())

    // Filter values based on selected tags
    val filteredValues = if (selectedTags.isEmpty()) {
        values
    } else {
        // With tags selected, an id passes only if it has a definition sharing at least one
        // selected tag. For example, with #sleep selected, a metric tagged sleep and health
        // passes, while an id without a definition never passes.
        values.filter { (metricId, _) ->
            metrics.containsKey(metricId) && metrics[metricId]?.tags?.any { tag -> selectedTags.contains(tag) } == true
        }
    }
    val searchFilteredValues = if (searchQuery.isNotBlank()) {
        // The comparison is case-insensitive on both sides. "WEI" matches a metric named "Weight",
        // and the raw id is checked as well as the name.
        val query = searchQuery.lowercase()
        filteredValues.filter { (metricId, _) ->
            val metric = metrics[metricId]
            val metricName = metric?.name ?: metricId
            metricName.lowercase().contains(query) || metricId.lowercase().contains(query)
        }
    } else {
        filteredValues
    }
    // Sorting uses the lowercased name, or the id when there is no definition, so "apple" and
    // "Banana" sort alphabetically rather than by case.
    val sortedValues = when (sortOrder) {
        MetricSortOrder.NameAsc -> searchFilteredValues.entries.sortedBy { (metricId, _) ->
            val metric = metrics[metricId]
            (metric?.name ?: metricId).lowercase()
        }
        MetricSortOrder.NameDesc -> searchFilteredValues.entries.sortedByDescending { (metricId, _) ->
            val metric = metrics[metricId]
            (metric?.name ?: metricId).lowercase()
        }
    }

    // The placeholder depends on the unfiltered map. Filters that exclude every id leave the
    // header showing a count of 0 and an empty list.
    if (values.isEmpty()) {
        PlaceholderBackground(text = noMetricsLabel, icon = FontAwesomeIcons.Regular.ChartBar)
    } else {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The shown count is compared with the total, and the word is pluralized by the total.
            // For example, 3 of 10 ids passing gives 3, 10 and the plural of "metric".
            Text(text = stringResource(Res.string.total_metric_displayed, sortedValues.size, values.size, "metric".pluralize(values.size)), modifier = Modifier.padding(vertical = 8.dp), style = MaterialTheme.typography.labelMedium)
            Spacer(modifier = Modifier.weight(1f))
            if (showClearFilters) {
                Text(
                    text = clearFiltersLabel,
                    modifier = Modifier
                        .padding(vertical = 0.dp, horizontal = 6.dp)
                        .clickable {
                            // Tags and the search query are cleared together, which turns off both
                            // filters at once.
                            viewModel.clearTagSelection()
                            viewModel.clearSearchQuery()
                        },
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }

        // A class can't stand for a composable lambda at run time: its invoke is called from one
        val itemContent = MetricCardItem(sortedValues, metrics, values, viewModel)
        LazyColumn {
            // One item is created per sorted entry. The item scope and the index are forwarded to
            // itemContent, which receives the same sorted list.
            items(sortedValues.size, contentType = ContentTypeAtIndex(NoContentType, sortedValues)) { itemContent(this, it) }
        }
    }
}
