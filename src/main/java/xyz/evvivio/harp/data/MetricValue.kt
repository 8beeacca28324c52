/*
 * Holds one float reading at a date and time, keyed by a metric id.
 */
package xyz.evvivio.harp.data

import kotlinx.datetime.LocalDateTime

data class MetricValue(val id: String,
                       val datetime: LocalDateTime,
                       val value: Float,
                       val reference: String)
