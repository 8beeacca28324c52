/*
 * Maps each Selection from the source flow to whether it is non-empty, by collecting through
 * NonEmptySelectionFlowCollector.
 */
package xyz.evvivio.harp.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import xyz.evvivio.harp.data.Selection

class InSelectionModeFlow(private val source: Flow<Selection>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NonEmptySelectionFlowCollector(collector))
    }
}
