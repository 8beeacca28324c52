package xyz.evvivio.harp.data

import xyz.evvivio.orgmode.OrgSection

/**
 * A time varying data variable
 *
 * @param id Tag for value cross referencing
 * @param name Name of the data variable
 * @param unit Unit in string format
 * @param tags Category tags
 * @param range Range of possible values
 * @param healthyRange Range of healthy looking values
 */
data class Metric(val id: String,
                  val name: String,
                  val unit: String,
                  val tags: List<String>,
                  val range: Pair<Float?, Float?>,
                  val healthyRange: Pair<Float?, Float?>)

fun Metric.formatString(): String {
    /**
     * Org-mode tags are colon-wrapped, so [a, b] gives ":a:b:"; with no tags the part is left
     * empty.
     */
    val tagPart = if (tags.isNotEmpty()) ":" + tags.joinToString(":") + ":" else ""

    return """
        |*** $name    $tagPart
        |:PROPERTIES:
        |:TAG_ID: $id
        |:UNIT: $unit
        |:RANGE: ${formatRange(range)}
        |:HEALTHY_RANGE: ${formatRange(healthyRange)}
        |:END:
    """.trimMargin()
}

fun formatRange(range: Pair<Float?, Float?>): String {
    // Absent bounds are written as "null" so parseRangeString reads them back as null; (0.0, null)
    // gives "0.0-null".
    val rangeStart = range.first ?: "null"
    val rangeEnd = range.second ?: "null"

    return "$rangeStart-$rangeEnd"
}

/** Parse "start-end" strings; the separator follows a number or "null", so bounds may be negative */
fun parseRangeString(text: String): Pair<Float?, Float?> {
    // For "-5.5--1" only the hyphen after 5 splits, giving -5.5 and -1.
    val pieces = text.split(Regex("""(?<=[\dl])-"""))

    // Any other piece count, such as no separator at all, leaves both bounds unknown.
    if (pieces.size != 2) {
        return Pair(null, null)
    }

    return Pair(
        pieces[0].toFloatOrNull(),
        pieces[1].toFloatOrNull()
    )
}

fun parseMetric(section: OrgSection): Metric? {
    val props = section.heading.properties?.map
    // TAG_ID and UNIT are required; without either the section is not a metric and is dropped.
    val tagIdLine = props?.get("TAG_ID") ?: return null
    val unitLine = props["UNIT"] ?: return null
    val rangeLine = props["RANGE"]
    val healthyRangeLine = props["HEALTHY_RANGE"]

    val id = orgLineToString(tagIdLine).trim()
    val name = orgLineToString(section.heading.title).trim()
    val unit = orgLineToString(unitLine).trim()
    val tags = section.heading.tags?.tags ?: listOf()
    val range = rangeLine?.let {
        parseRangeString(orgLineToString(it).trim())
    } ?: Pair(null, null)
    val healthyRange = healthyRangeLine?.let {
        parseRangeString(orgLineToString(it).trim())
    } ?: Pair(null, null)

    return Metric(id, name, unit, tags, range, healthyRange)
}

/** Metadata from its section: the metrics are the level-3 headings under `** Metrics`. */
fun parseMetadata(section: OrgSection): Metadata = Metadata(
    section.body
        .filterIsInstance<OrgSection>()
        .filter { orgLineToString(it.heading.title).trim() == "Metrics" }
        .flatMap { metrics -> metrics.body.filterIsInstance<OrgSection>().mapNotNull { parseMetric(it) } }
)
