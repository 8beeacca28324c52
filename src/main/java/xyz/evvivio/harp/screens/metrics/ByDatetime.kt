package xyz.evvivio.harp.screens.metrics

import kotlin.comparisons.compareValues
import xyz.evvivio.harp.data.MetricValue

class ByDatetime : java.util.Comparator<MetricValue> {
    override fun compare(first: MetricValue?, second: MetricValue?): Int {
        return compareValues(first!!.datetime, second!!.datetime)
    }
}
