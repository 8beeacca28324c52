/*
 * Reports whether any filter is active: a selected tag or non-blank search text.
 */
package xyz.evvivio.harp.viewmodel

internal class AnyFilterSet : suspend (Set<String>, String) -> Boolean {
    override suspend fun invoke(selectedTags: Set<String>, searchQuery: String): Boolean =
        selectedTags.isNotEmpty() || searchQuery.isNotBlank()
}
