/*
 * Units of time, declared in order from hour to year.
 */
package xyz.evvivio.harp.data

enum class TimeUnit {
    HOUR,
    DAY,
    WEEK,
    MONTH,
    YEAR
}
