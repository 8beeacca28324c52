package xyz.evvivio.harp.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits a bool depending on whether each incoming count is greater than 0 or not.
 */
class OcrHydrationInProgressFlow(private val source: Flow<Int>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collector collects the source anew; for example, counts 0, 2 give false, true.
        source.collect(PositiveCountFlowCollector(collector))
    }
}
