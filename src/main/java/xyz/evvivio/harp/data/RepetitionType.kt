/*
 * Kinds of repetition, chosen in Reminder.kt from the '+', '.' or '++' prefix.
 */
package xyz.evvivio.harp.data

enum class RepetitionType {
    REGULAR,
    FROM_NOW,
    SKIP_TILL_FUTURE
}
