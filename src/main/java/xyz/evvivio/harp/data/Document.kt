package xyz.evvivio.harp.data

import kotlinx.datetime.LocalDateTime
import xyz.evvivio.orgmode.OrgChunk
import xyz.evvivio.orgmode.OrgSection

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

/**
 * A document is a level-2 heading under `* Documents`:
 *
 * ```
 * ** Blood test    :lab:ATTACH:
 * :PROPERTIES:
 * :ID: <uuid>
 * :DATE: [2024-03-05 Tue 09:30]
 * :SOURCE: <source id>
 * :ATTACHMENTS: [[attachment:report.pdf]] [[attachment:scan.jpg]]
 * :END:
 * Annotation with #tags and #metric(value)
 * ```
 *
 * `:PRIVATE: t` marks a private document. The `#tags` of the annotation join the heading's tags.
 */
fun formatString(document: Document): String {
    /**
     * A missing annotation is treated as an empty body.
     */
    val annotation = document.annotation.orEmpty()

    /**
     * listOfNotNull drops the optional lines (source, attachments, private flag, body) when they
     * are absent.
     */
    return listOfNotNull(
        "** ${document.name}${formatTags(document.tags - bodyTags(annotation).toSet())}",
        ":PROPERTIES:",
        ":ID: ${document.uuid}",
        ":DATE: ${formatTimestamp(document.datetime)}",
        document.source?.let { ":SOURCE: ${it.id}" },
        document.assets.takeIf { it.isNotEmpty() }
            ?.joinToString(" ", prefix = ":ATTACHMENTS: ") { "[[attachment:${it.fileName}]]" },
        ":PRIVATE: t".takeIf { document.isPrivate },
        ":END:",
        bodyText(annotation).takeIf { it.isNotEmpty() }
    ).joinToString("\n")
}

fun parseDocumentEntry(section: OrgSection): Document? {
    // Only level-2 headings with a property drawer, an ID and a DATE are documents; anything else
    // yields null.
    if (section.heading.level.level != 2) return null
    val props = section.heading.properties?.map ?: return null
    val uuid = props["ID"]?.let { orgLineToString(it).trim() } ?: return null
    val datetime = lineDatetime(props["DATE"]) ?: return null
    val annotation = sectionBody(section)

    return Document(
        name = orgLineToString(section.heading.title).trim(),
        datetime = datetime,
        uuid = uuid,
        tags = (section.heading.tags?.tags.orEmpty() + bodyTags(annotation)).distinct(),
        source = props["SOURCE"]?.let { Source(orgLineToString(it).trim(), "") },
        assets = lineAssets(props["ATTACHMENTS"]),
        metricValues = bodyMetricValues(annotation, datetime, uuid),
        annotation = annotation.ifEmpty { null },
        isPrivate = "PRIVATE" in props
    )
}
