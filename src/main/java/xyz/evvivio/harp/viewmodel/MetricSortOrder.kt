package xyz.evvivio.harp.viewmodel

/** Sort order for the metric list. */
enum class MetricSortOrder {
    /**
     * Names A to Z. Declaration order fixes each constant's ordinal and entries position.
     */
    NameAsc,
    NameDesc,
}
