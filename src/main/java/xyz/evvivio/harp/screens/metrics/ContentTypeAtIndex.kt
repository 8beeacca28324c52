/*
 * Turns a per-entry content-type function into an index-based one by applying it to items[index].
 */
package xyz.evvivio.harp.screens.metrics

import xyz.evvivio.harp.data.MetricValue

class ContentTypeAtIndex(
    private val contentType: (item: Map.Entry<String, List<MetricValue>>) -> Any?,
    private val items: List<Map.Entry<String, List<MetricValue>>>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = contentType(items[index])
}
