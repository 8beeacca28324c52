package xyz.evvivio.harp.data

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * An org timestamp: date, optional time (and end time of a range), active or not, repeater.
 */
data class Datetime(
    val date: LocalDate,
    val time: LocalTime?,
    val isActive: Boolean,
    val repeater: Repeater?,
    val endTime: LocalTime?
)
