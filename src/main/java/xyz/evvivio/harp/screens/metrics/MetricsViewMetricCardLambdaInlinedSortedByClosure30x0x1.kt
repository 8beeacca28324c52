package xyz.evvivio.harp.screens.metrics

import kotlin.comparisons.compareValues
import xyz.evvivio.harp.data.MetricValue

class MetricsViewMetricCardLambdaInlinedSortedByClosure30x0x1 : java.util.Comparator<MetricValue> {
    override fun compare(first: MetricValue?, second: MetricValue?): Int {
        return compareValues(first!!.datetime, second!!.datetime)
    }
}
