/*
 * Narrows a profile's documents by tag and text query, then sorts them by date or by
 * case-insensitive name. Filtering runs lazily over a sequence, and the sort and final toList
 * materialise it. A null profile gives an empty list.
 */
package xyz.evvivio.harp.viewmodel

import xyz.evvivio.harp.data.Document
import xyz.evvivio.harp.data.Profile
import xyz.evvivio.harp.data.chunksToText

internal class FilterAndSortDocuments :
    suspend (Profile?, Set<String>, String, DocumentSortOrder) -> List<Document> {
    override suspend fun invoke(
        profile: Profile?,
        selectedTags: Set<String>,
        query: String,
        order: DocumentSortOrder,
    ): List<Document> {
        val allDocuments = profile?.documents ?: listOf()
        val tags = selectedTags.toSet()
        // A document passes the tag filter if it has any one selected tag, and an empty selection
        // passes every document. A blank or whitespace-only query matches all.
        return allDocuments.asSequence()
            .filter { document ->
                tags.isEmpty() || document.tags.any { tag -> tag in tags }
            }
            // Match the query against name, source id, annotation text and OCR text of assets
            .filter { document ->
                query.isBlank() ||
                        document.name.contains(query, ignoreCase = true) ||
                        document.source?.id?.contains(query, ignoreCase = true) == true ||
                        document.annotation?.let { it.chunksToText().contains(query, ignoreCase = true) } == true ||
                        document.assets.any { it.ocrText?.contains(query, ignoreCase = true) == true }
            }
            .let { documents ->
                when (order) {
                    // Kotlin's sorts are stable, so documents with equal datetimes keep their
                    // filtered order.
                    DocumentSortOrder.DateDesc -> documents.sortedByDescending { it.datetime }
                    DocumentSortOrder.DateAsc -> documents.sortedBy { it.datetime }
                    // Lowercasing makes "apple" and "Banana" sort as a then b, not by code point,
                    // where uppercase comes first.
                    DocumentSortOrder.NameDesc -> documents.sortedByDescending { it.name.lowercase() }
                    DocumentSortOrder.NameAsc -> documents.sortedBy { it.name.lowercase() }
                }
            }
            .toList()
    }
}
