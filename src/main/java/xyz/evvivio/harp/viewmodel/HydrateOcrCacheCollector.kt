/*
 * Forwards each document list a flow emits to the view model's hydrateOcrCache, one call per
 * emission.
 */
package xyz.evvivio.harp.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import xyz.evvivio.harp.data.Document

internal class HydrateOcrCacheCollector(private val viewModel: ProfileViewModel) : FlowCollector<List<Document>> {
    override suspend fun emit(documents: List<Document>) {
        viewModel.hydrateOcrCache(documents)
    }
}
