/*
 * Applies an edit to a document entry as a suspend lambda. The view model replaces the entry found
 * by the old document's uuid with newDoc. A failure is shown as a toast, using the exception
 * message or, when that is null, the fallback text.
 */
package xyz.evvivio.harp.screens.documents

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

import xyz.evvivio.harp.data.Document
import xyz.evvivio.harp.data.toastNotify
import xyz.evvivio.harp.viewmodel.ProfileViewModel

// Saves the edited document and closes the form sheet.
internal class SaveEditedDocument(
    private val viewModel: ProfileViewModel,
    private val document: Document,
    private val newDoc: Document,
    private val unableEditDocumentEntry: String,
    private val showFormSheet: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.editDocument(document.uuid, newDoc)
        result.exceptionOrNull()?.also {
            toastNotify(it.message ?: unableEditDocumentEntry)
        }
        // The sheet closes even when the edit failed.
        showFormSheet.value = false
    }
}
