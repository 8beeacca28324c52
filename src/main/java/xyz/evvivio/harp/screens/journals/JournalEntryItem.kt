/*
 * Draws the lazy-list row for one journal entry, looking it up by index in the captured list and
 * padding it 3 dp vertically.
 */
package xyz.evvivio.harp.screens.journals

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import xyz.evvivio.harp.data.JournalEntry
import xyz.evvivio.harp.viewmodel.ProfileViewModel

class JournalEntryItem(
    private val items: List<JournalEntry>,
    private val viewModel: ProfileViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The lazy list must report items.size as its count, or this lookup throws.
        val entry = items[index]
        JournalEntryView(entry, viewModel, Modifier.padding(vertical = 3.dp))
    }
}
