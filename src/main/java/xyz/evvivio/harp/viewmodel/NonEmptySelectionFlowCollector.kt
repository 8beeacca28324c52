/*
 * Adapts a Boolean collector so each incoming Selection is forwarded as true when not empty, and
 * false when empty.
 */
package xyz.evvivio.harp.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import xyz.evvivio.harp.data.Selection
import xyz.evvivio.harp.data.isEmpty

class NonEmptySelectionFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Selection> {
    override suspend fun emit(value: Selection) {
        collector.emit(!value.isEmpty())
    }
}
