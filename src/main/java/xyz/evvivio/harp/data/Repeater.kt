/*
 * A repeat rule: its kind, its count and its time unit.
 */
package xyz.evvivio.harp.data

data class Repeater(
    val type: RepetitionType,
    val value: Int,
    val unit: TimeUnit
)
