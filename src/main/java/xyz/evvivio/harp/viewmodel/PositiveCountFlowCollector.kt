/*
 * Forwards each count as true only above zero, so zero and negatives give false.
 */
package xyz.evvivio.harp.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class PositiveCountFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        collector.emit(value > 0)
    }
}
