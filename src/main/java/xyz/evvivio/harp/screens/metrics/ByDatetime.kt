/*
 * Orders metric values by datetime, so sorting with it puts earliest values first.
 */
package xyz.evvivio.harp.screens.metrics

import xyz.evvivio.harp.data.MetricValue

class ByDatetime : Comparator<MetricValue> {
    override fun compare(first: MetricValue, second: MetricValue): Int {
        return compareValues(first.datetime, second.datetime)
    }
}
