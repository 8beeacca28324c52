package xyz.evvivio.harp.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class PositiveCountFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        collector.emit(value.toInt() > 0)
    }
}
