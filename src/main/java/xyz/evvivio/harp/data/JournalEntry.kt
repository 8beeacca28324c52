package xyz.evvivio.harp.data

import kotlinx.datetime.LocalDateTime
import xyz.evvivio.orgmode.OrgChunk

/**
 * Single entry in the journal. `isPrivate` marks entries flagged as private.
 */
data class JournalEntry(
    val datetime: LocalDateTime,
    val uuid: String,
    val tags: List<String>,
    val metricValues: List<MetricValue>,
    val body: List<OrgChunk>,
    val assets: List<Asset>,
    val isPrivate: Boolean
)
