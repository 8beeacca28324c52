/*
 * Draws one metric card in a lazy list, taking the entry at index and passing its metadata, key,
 * values from metricMap and the view model.
 */
package xyz.evvivio.harp.screens.metrics

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import xyz.evvivio.harp.data.Metric
import xyz.evvivio.harp.data.MetricValue
import xyz.evvivio.harp.viewmodel.ProfileViewModel

class MetricCardItem(
    private val items: List<Map.Entry<String, List<MetricValue>>>,
    private val metricMetadataMap: Map<String, Metric?>,
    private val metricMap: Map<String, List<MetricValue>>,
    private val viewModel: ProfileViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val kv = items[index]
        // A key missing from metricMap yields an empty list, while missing metadata passes null.
        MetricCard(
            metricMetadataMap[kv.key],
            kv.key,
            metricMap[kv.key] ?: emptyList(),
            viewModel
        )
    }
}
