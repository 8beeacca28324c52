/*
 * Turns a per-entry key function into an index-based one, applying it to items[index].
 */
package xyz.evvivio.harp.screens.metrics

import xyz.evvivio.harp.data.MetricValue

class KeyAtIndex(
    private val key: (item: Map.Entry<String, List<MetricValue>>) -> Any,
    private val items: List<Map.Entry<String, List<MetricValue>>>,
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(items[index])
}
