/*
 * Renders a collapsible filter header tied to a ProfileViewModel: a toggle button that opens or
 * closes a tray of tag chips, a compact search box, and a sort menu. Selected tags and the search
 * query are read from the view model's state flows and written back through setSearchQuery,
 * clearSearchQuery and toggleTag, so the bar keeps no copy of them. Only whether the tray is open
 * and whether the sort menu is showing live here as local state. The caller owns the sort choice:
 * it passes the options and the selected id in and receives picks through onSortSelected.
 */
package xyz.evvivio.harp.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.Check
import compose.icons.fontawesomeicons.solid.Filter
import compose.icons.fontawesomeicons.solid.Search
import compose.icons.fontawesomeicons.solid.Sort
import compose.icons.fontawesomeicons.solid.TimesCircle

import harp.app.generated.resources.Res
import harp.app.generated.resources.clear_search
import harp.app.generated.resources.done_icon
import harp.app.generated.resources.filter_by_tags
import harp.app.generated.resources.filter_icon
import harp.app.generated.resources.search
import harp.app.generated.resources.sort_options
import harp.app.generated.resources.text_search

import org.jetbrains.compose.resources.stringResource

import xyz.evvivio.harp.viewmodel.ProfileViewModel

/**
 * Every chip shown comes from tags, while whether a chip is selected comes from
 * viewModel.selectedTags. An empty tags list disables the toggle button, and an empty sortOptions
 * disables the sort button so the menu can't be opened. If selectedSortId matches no option's id,
 * no check mark is visible in the menu.
 */
@Composable
fun FilterBar(
    tags: List<String>,
    viewModel: ProfileViewModel,
    sortOptions: List<SortOption>,
    selectedSortId: String,
    onSortSelected: (String) -> Unit,
) {
    // All labels and content descriptions are resolved at the top of the function and captured by
    // the nested content lambdas below.
    val filterContentDesc = stringResource(Res.string.filter_icon)
    val filterByTagsLabel = stringResource(Res.string.filter_by_tags)
    val searchPlaceholder = stringResource(Res.string.search)
    val textSearch = stringResource(Res.string.text_search)
    val clearSearch = stringResource(Res.string.clear_search)
    val sortContentDesc = stringResource(Res.string.sort_options)
    val doneIconDesc = stringResource(Res.string.done_icon)

    // collectAsState turns the flows into Compose state, so any change the view model makes,
    // whether it starts here or elsewhere, recomposes the chips and the search box.
    val selectedTags by viewModel.selectedTags.collectAsState()
    val searchQuery by viewModel.searchQuery.collectAsState()
    // These two flags are remembered only for this composition and are not kept in the view model,
    // so they reset when the bar leaves composition.
    var expanded by remember { mutableStateOf(false) }
    var showSortMenu by remember { mutableStateOf(false) }

    // Expand if there are active filters
    LaunchedEffect(selectedTags) {
        // The effect is keyed on selectedTags, so it reruns whenever the selection changes. It
        // only ever opens the tray and never closes it. On first composition with tags already
        // selected, the tray opens at once. Clearing every tag leaves the tray as it was. A user
        // who collapses the tray while tags are selected keeps it collapsed until the selection
        // changes again.
        if (selectedTags.isNotEmpty()) {
            expanded = true
        }
    }

    // The column stacks the header row above the chip tray, and the translucent background and
    // faint border frame both.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.6f))
            .border(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.06f))
            .padding(horizontal = 20.dp, vertical = 2.dp)
    ) {
        // Header Row with Toggle button, Search field, and Sort button
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Toggle Filters Expander
            TextButton(
                onClick = { expanded = !expanded },
                modifier = Modifier.heightIn(min = 0.dp),
                enabled = tags.isNotEmpty(),
                contentPadding = PaddingValues(4.dp)
            ) {
                // The icon tint is a fixed gray rather than a theme colour; the label sits 4dp to
                // its right.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = FontAwesomeIcons.Solid.Filter,
                        contentDescription = filterContentDesc,
                        modifier = Modifier.size(10.dp),
                        tint = Color.Gray
                    )
                    Text(
                        text = filterByTagsLabel,
                        modifier = Modifier.padding(start = 4.dp),
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }

            // The weighted spacer takes all leftover width, which pushes the search field and the
            // sort button to the right edge.
            Spacer(modifier = Modifier.weight(1f))

            // Search Field
            BasicTextField(
                value = searchQuery,
                onValueChange = { viewModel.setSearchQuery(it) },
                modifier = Modifier
                    .width(180.dp)
                    .height(32.dp),
                textStyle = MaterialTheme.typography.labelMedium.copy(
                    color = MaterialTheme.colorScheme.onSurface
                ),
                singleLine = true,
                cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier
                            .border(
                                width = 1.dp,
                                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f),
                                shape = RoundedCornerShape(6.dp)
                            )
                            .padding(horizontal = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // BasicTextField draws no frame of its own, so this decoration box
                        // supplies the border, the search icon, the placeholder and the clear
                        // button around innerTextField.
                        Icon(
                            imageVector = FontAwesomeIcons.Solid.Search,
                            contentDescription = searchPlaceholder,
                            modifier = Modifier.size(12.dp),
                            tint = Color.Gray
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        // The placeholder and innerTextField share one Box, so the hint overlays
                        // the empty input. The hint shows only while searchQuery is empty and
                        // disappears with the first typed character.
                        Box(modifier = Modifier.weight(1f)) {
                            if (searchQuery.isEmpty()) {
                                Text(
                                    text = textSearch,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(
                                        alpha = 0.6f
                                    ),
                                    style = MaterialTheme.typography.labelMedium
                                )
                            }
                            // innerTextField must be called exactly once inside the decoration
                            // box, or the editable text is not drawn.
                            innerTextField()
                        }
                        // The clear button appears only when there is text. It calls
                        // clearSearchQuery on the view model instead of editing the field locally,
                        // and the field empties when the collected searchQuery updates.
                        if (searchQuery.isNotEmpty()) {
                            IconButton(
                                onClick = { viewModel.clearSearchQuery() },
                                modifier = Modifier.size(18.dp)
                            ) {
                                Icon(
                                    imageVector = FontAwesomeIcons.Solid.TimesCircle,
                                    contentDescription = clearSearch,
                                    modifier = Modifier.size(12.dp)
                                )
                            }
                        }
                    }
                }
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Sorting Button
            Box {
                // Wrapping the button and the menu in one Box lets the DropdownMenu anchor to the
                // sort button.
                IconButton(
                    onClick = { showSortMenu = true },
                    modifier = Modifier.size(26.dp),
                    enabled = sortOptions.isNotEmpty()
                ) {
                    Icon(
                        imageVector = FontAwesomeIcons.Solid.Sort,
                        contentDescription = sortContentDesc,
                        modifier = Modifier.size(12.dp),
                        tint = Color.Gray
                    )
                }

                // The menu is open only while showSortMenu is true. A tap outside it calls
                // onDismissRequest, which closes it.
                DropdownMenu(
                    expanded = showSortMenu,
                    onDismissRequest = { showSortMenu = false }
                ) {
                    // Picking an item reports option.id to the caller and closes the menu. The
                    // check mark moves only after the caller passes the new id back in as
                    // selectedSortId.
                    sortOptions.forEach { option ->
                        DropdownMenuItem(
                            text = {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // Every row draws the check icon but tints it transparent
                                    // unless it is the selected option, so all labels keep the
                                    // same indent.
                                    Icon(
                                        imageVector = FontAwesomeIcons.Solid.Check,
                                        contentDescription = doneIconDesc,
                                        modifier = Modifier.size(10.dp),
                                        tint = if (option.id == selectedSortId) {
                                            MaterialTheme.colorScheme.onSurface
                                        } else {
                                            Color.Transparent
                                        }
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    Text(text = option.label)
                                }
                            },
                            onClick = {
                                onSortSelected(option.id)
                                showSortMenu = false
                            }
                        )
                    }
                }
            }
        }

        // Filter chip tray
        AnimatedVisibility(visible = expanded) {
            // The chips wrap onto new lines in a FlowRow, and AnimatedVisibility animates the tray
            // in and out whenever expanded flips.
            FlowRow(
                modifier = Modifier.padding(bottom = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Chips follow the order of tags. isSelected is a membership test on the collected
                // selectedTags, and a click calls toggleTag, so the new state arrives back through
                // the flow. A selected tag that isn't in tags gets no chip.
                tags.forEach { tag ->
                    val isSelected = tag in selectedTags
                    FilterChip(
                        selected = isSelected,
                        onClick = { viewModel.toggleTag(tag) },
                        label = {
                            Text(
                                text = "#$tag", style = MaterialTheme.typography.labelMedium
                            )
                        },
                        modifier = Modifier
                            .height(24.dp)
                            .padding(0.dp),
                        leadingIcon = if (isSelected) {
                            {
                                // The leading check icon is passed only for selected chips; null
                                // leaves unselected chips without an icon.
                                Icon(
                                    imageVector = FontAwesomeIcons.Solid.Check,
                                    contentDescription = doneIconDesc,
                                    modifier = Modifier.size(8.dp)
                                )
                            }
                        } else null
                    )
                }
            }
        }
    }
}
