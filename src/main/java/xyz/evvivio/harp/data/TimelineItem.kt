package xyz.evvivio.harp.data

import kotlinx.datetime.LocalDateTime

/**
 * A journal entry or a document placed on the profile's timeline.
 */
sealed class TimelineItem {
    abstract val datetime: LocalDateTime

    data class Entry(val entry: JournalEntry) : TimelineItem() {
        override val datetime: LocalDateTime get() = entry.datetime
    }

    data class Doc(val doc: Document) : TimelineItem() {
        override val datetime: LocalDateTime get() = doc.datetime
    }
}
