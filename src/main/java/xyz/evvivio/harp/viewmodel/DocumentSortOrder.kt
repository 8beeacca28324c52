package xyz.evvivio.harp.viewmodel

/** Sort order for the document list. */
enum class DocumentSortOrder {
    /**
     * Newest first. Declaration order fixes each constant's ordinal and entries position.
     */
    DateDesc,
    DateAsc,
    NameAsc,
    NameDesc,
}
