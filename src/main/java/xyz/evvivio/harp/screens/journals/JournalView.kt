/*
 * Shows the journal screen: a selector row for choosing and managing journals, then either a
 * placeholder or a count line with a lazy list of entries. All state comes from ProfileViewModel
 * flows collected as Compose state, so a change to the selected index, selected journal, filtered
 * entries or filter flag recomposes the view. User actions go back through view model calls rather
 * than local state.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Regular
import compose.icons.fontawesomeicons.regular.StickyNote

import xyz.evvivio.harp.data.Journal
import xyz.evvivio.harp.data.pluralize
import xyz.evvivio.harp.screens.PlaceholderBackground
import xyz.evvivio.harp.viewmodel.ProfileViewModel

@Composable
fun JournalView(journals: List<Journal>, viewModel: ProfileViewModel, modifier: Modifier = Modifier) {
    // The index feeds only the selector, while the entries come from selectedJournal; the two are
    // collected as separate flows.
    val selectedJournalIdx by viewModel.selectedJournalIdx.collectAsState()
    val selectedJournal by viewModel.selectedJournal.collectAsState()
    val filteredEntries by viewModel.filteredJournalEntries.collectAsState()
    val isFilterOn by viewModel.isFilterOn.collectAsState()

    Column(modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onSelect is remembered with viewModel as the key, so the selector receives the same
            // lambda on every recomposition until the view model changes.
            JournalSelectorWithManagement(
                journals = journals,
                onSelect = remember(viewModel) {{ x -> viewModel.setSelectedJournalIdx(x) }},
                selectedJournalIdx = selectedJournalIdx,
                modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp),
                viewModel = viewModel
            )
        }

        // A null selected journal is treated like one with no entries, so the placeholder is
        // shown.
        val entries = selectedJournal?.entries ?: listOf()

        // Emptiness is tested on the unfiltered entries, so a filter that hides every entry still
        // shows the count row and an empty list instead of the placeholder.
        if (entries.isEmpty()) {
            PlaceholderBackground("No entries in this Journal", FontAwesomeIcons.Regular.StickyNote)
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The noun is pluralized by the total count, not the filtered count.
                Text(
                    "Total ${filteredEntries.size} of ${entries.size} ${"entry".pluralize(entries.size)} displayed",
                    modifier = Modifier.padding(vertical = 8.dp),
                    style = MaterialTheme.typography.labelMedium
                )

                // The weighted spacer takes up the remaining width, which pushes the clear link to
                // the right end of the row.
                Spacer(modifier = Modifier.weight(1f))

                if (isFilterOn) {
                    Text(
                        "Clear filters",
                        modifier = Modifier.padding(vertical = 0.dp, horizontal = 6.dp).clickable {
                            // One click resets both the tag selection and the search query.
                            viewModel.clearTagSelection()
                            viewModel.clearSearchQuery()
                        },
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }

            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // The closure is called as a composable member (a class can't stand as a composable lambda)
                val itemContent = JournalEntryItem(filteredEntries, viewModel)
                // Only a count is passed and items have no keys, so rows are identified by
                // position. itemContent was built from the same filteredEntries list, so the count
                // matches the indexes it looks up.
                items(filteredEntries.size) { index -> itemContent(this, index) }
            }
        }
    }
}
