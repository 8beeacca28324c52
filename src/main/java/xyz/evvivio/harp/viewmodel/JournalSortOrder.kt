package xyz.evvivio.harp.viewmodel

/** Sort order for the journal entry list. */
enum class JournalSortOrder {
    /**
     * Newest first. Declaration order fixes each constant's ordinal and entries position.
     */
    DateDesc,
    DateAsc,
}
