/*
 * Renders the documents screen for a ProfileViewModel profile: a count header with an optional
 * filter reset, an OCR status banner, and a lazy list of DocumentCard entries. Cached OCR text
 * from the view model is overlaid onto the filtered documents before display, using the key
 * "uuid/fileName" for each asset. Banner counts are taken over every profile document, not just
 * the filtered ones. Whether the OCR model exists on the device is checked once the composable
 * starts, and the result drives the banner chip's label, enabled state and action.
 */
package xyz.evvivio.harp.screens.documents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AssistChip
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.NotesMedical
import kotlinx.coroutines.launch
import xyz.evvivio.harp.data.OcrEngine
import xyz.evvivio.harp.data.pluralize
import xyz.evvivio.harp.screens.PlaceholderBackground
import xyz.evvivio.harp.viewmodel.ProfileViewModel

@Composable
fun DocumentsView(
    viewModel: ProfileViewModel,
    onOpenSettings: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val ocrSupported = OcrEngine.isSupported()
    val ocrTextCache by viewModel.ocrTextCache.collectAsState()
    val ocrHydrationInProgress by viewModel.ocrHydrationInProgress.collectAsState()
    val ocrRunningKeys by viewModel.ocrRunningKeys.collectAsState()
    // When OCR is supported, this starts false and isCheckingModel starts true, so the chip reads
    // "Checking OCR" and stays disabled until the first check finishes.
    var ocrModelAvailable by remember { mutableStateOf(!ocrSupported) }
    var isCheckingModel by remember { mutableStateOf(ocrSupported) }
    val profile = viewModel.profile.collectAsState().value
    val documents = profile?.documents ?: emptyList()
    val filtered = viewModel.filteredDocuments.collectAsState().value
    val isFilterOn = viewModel.isFilterOn.collectAsState().value

    // A cache entry wins over the asset's stored text; for example, a stored null with a cached
    // "abc" shows "abc", and an asset without a cache entry keeps its own text.
    val mergedFiltered = filtered.map { document ->
        document.copy(
            assets = document.assets.map { asset ->
                asset.copy(
                    ocrText = ocrTextCache["${document.uuid}/${asset.fileName}"] ?: asset.ocrText
                )
            }
        )
    }

    // Checks in the background whether the OCR model is present on the device
    fun refreshModelAvailability() {
        // On devices without OCR support, both flags are cleared right away and no coroutine is
        // launched.
        if (!ocrSupported) {
            ocrModelAvailable = false
            isCheckingModel = false
            return
        }

        // The coroutine runs in the composition's remembered scope, and isCheckingModel stays true
        // until isModelAvailable returns.
        coroutineScope.launch {
            isCheckingModel = true
            ocrModelAvailable = OcrEngine.isModelAvailable()
            isCheckingModel = false
        }
    }

    // This is keyed on ocrSupported, so the check runs once on entering composition and runs again
    // only if that value changes.
    LaunchedEffect(ocrSupported) {
        refreshModelAvailability()
    }

    val totalAssetCount = documents.sumOf { it.assets.size }
    // An asset counts as missing only if it has no stored text and no cache entry; with three
    // assets, one stored and one cached, the count is 1.
    val totalMissingCount = documents.sumOf { document ->
        document.assets.count { asset ->
            asset.ocrText == null && !ocrTextCache.containsKey("${document.uuid}/${asset.fileName}")
        }
    }
    val runningAssetCount = documents.sumOf { document ->
        document.assets.count { asset ->
            ocrRunningKeys.contains("${document.uuid}/${asset.fileName}")
        }
    }
    // The banner stays hidden while cached OCR text is still being hydrated and when no asset is
    // missing text.
    val showOcrBanner = ocrSupported && !ocrHydrationInProgress && totalMissingCount > 0

    if (documents.isEmpty()) {
        PlaceholderBackground("No Document added", FontAwesomeIcons.Solid.NotesMedical)
    } else {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The first number counts filtered documents and the second counts all documents;
            // pluralize follows the total.
            Text(
                "Total ${mergedFiltered.size} of ${documents.size} ${pluralize("entry", documents.size)} displayed",
                style = MaterialTheme.typography.labelMedium,
                modifier = Modifier.padding(vertical = 8.dp)
            )
            Spacer(Modifier.weight(1f))

            if (isFilterOn) {
                Text(
                    "Clear filters",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelMedium,
                    modifier = Modifier.padding(horizontal = 6.dp, vertical = 0.dp).clickable {
                        // Both the tag selection and the search query are cleared, since either
                        // one can narrow the list.
                        viewModel.clearTagSelection()
                        viewModel.clearSearchQuery()
                    }
                )
            }
        }

        if (showOcrBanner) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "$totalMissingCount of $totalAssetCount ${pluralize("document", totalAssetCount)} missing OCR text",
                    style = MaterialTheme.typography.labelMedium
                )
                Spacer(Modifier.weight(1f))
                // When the model is present, the chip is disabled while any asset is running OCR;
                // when it is absent, it stays enabled so the user can open settings.
                AssistChip(
                    enabled = !isCheckingModel && (!ocrModelAvailable || runningAssetCount == 0),
                    onClick = {
                        if (ocrModelAvailable) {
                            // Missing OCR is queued for every profile document, including any
                            // hidden by the current filter.
                            viewModel.queueMissingOcrForDocuments(documents)
                        } else {
                            onOpenSettings()
                        }
                    },
                    label = { Text(if (isCheckingModel) "Checking OCR" else if (ocrModelAvailable) "Run OCR" else "Setup OCR") }
                )
            }
            // The progress row only appears inside the banner, so it is hidden whenever the banner
            // is.
            if (runningAssetCount > 0) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                Text(
                    "OCR running for $runningAssetCount ${pluralize("asset", runningAssetCount)}",
                    style = MaterialTheme.typography.labelSmall,
                    modifier = Modifier.padding(top = 4.dp, bottom = 8.dp)
                )
            }
        }

        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Each card gets the document with cached OCR text merged in, rather than the raw
            // profile copy.
            items(mergedFiltered) { document ->
                DocumentCard(
                    document = document,
                    model = viewModel,
                    onOpenSettings = onOpenSettings
                )
            }
        }
    }
}
