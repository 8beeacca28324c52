/*
 * Renders the Document at a given index as a DocumentCard inside a lazy list item. The view model
 * and settings callback are passed through unchanged.
 */
package xyz.evvivio.harp.screens.documents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import xyz.evvivio.harp.data.Document
import xyz.evvivio.harp.viewmodel.ProfileViewModel

class DocumentCardItem(
    private val items: List<Document>,
    private val viewModel: ProfileViewModel,
    private val onOpenSettings: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val document = items[index]
        DocumentCard(document, viewModel, onOpenSettings)
    }
}
