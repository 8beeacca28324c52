/*
 * Keeps a journal's entries that carry any selected tag and whose body text contains the query,
 * ignoring case, then orders them by date. A null journal gives an empty list.
 */
package xyz.evvivio.harp.viewmodel

import xyz.evvivio.harp.data.Journal
import xyz.evvivio.harp.data.JournalEntry
import xyz.evvivio.harp.data.chunksToText

internal class FilterAndSortJournalEntries :
    suspend (Journal?, Set<String>, String, JournalSortOrder) -> List<JournalEntry> {
    override suspend fun invoke(
        journal: Journal?,
        selectedTags: Set<String>,
        query: String,
        order: JournalSortOrder,
    ): List<JournalEntry> {
        val allEntries = journal?.entries ?: listOf()
        val tags = selectedTags.toSet()
        // An empty tag set or a blank query lets every entry through that filter.
        return allEntries.asSequence()
            .filter { entry ->
                tags.isEmpty() || entry.tags.any { tag -> tag in tags }
            }
            .filter { entry ->
                query.isBlank() || entry.body.chunksToText().contains(query, ignoreCase = true)
            }
            .let { entries ->
                when (order) {
                    // The sort is stable, so entries with equal datetimes keep their journal
                    // order.
                    JournalSortOrder.DateAsc -> entries.sortedBy { it.datetime }
                    JournalSortOrder.DateDesc -> entries.sortedByDescending { it.datetime }
                }
            }
            .toList()
    }
}
