package xyz.evvivio.harp.data

import kotlinx.datetime.LocalDateTime
import xyz.evvivio.orgmode.OrgChunk

/**
 * A document (report, prescription, scan...) with its attached files.
 */
data class Document(
    val name: String,
    val datetime: LocalDateTime,
    val uuid: String,
    val tags: List<String>,
    val source: Source?,
    val assets: List<Asset>,
    val metricValues: List<MetricValue>,
    val annotation: List<OrgChunk>?,
    val isPrivate: Boolean
)
