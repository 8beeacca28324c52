package xyz.evvivio.harp.data

import xyz.evvivio.orgmode.OrgSection

/**
 * History of entries for a single log file.
 */
data class Journal(
    val name: String,
    val entries: List<JournalEntry>
)

/**
 * A journal is a level-2 heading under `* Journals`, its entries the level-3 headings under it:
 *
 * ```
 * *** [2024-03-05 Tue 09:30]    :tag:ATTACH:
 * :PROPERTIES:
 * :ID: <uuid>
 * :END:
 * Body with #tags, #metric(value) and [[attachment:file.pdf]] links
 * ```
 *
 * `:PRIVATE: t` marks a private entry. The `#tags` of the body join the heading's tags.
 */
fun formatString(journal: Journal): String =
    (listOf("** ${journal.name}") + journal.entries.map { formatString(it) }).joinToString("\n")

/**
 * Body #tags are removed from the heading because parsing adds them back from the body. With tags
 * [work, gym] and #gym in the body, only work is written on the heading.
 */
fun formatString(entry: JournalEntry): String = listOfNotNull(
    "*** ${formatTimestamp(entry.datetime)}${formatTags(entry.tags - bodyTags(entry.body).toSet())}",
    ":PROPERTIES:",
    ":ID: ${entry.uuid}",
    ":PRIVATE: t".takeIf { entry.isPrivate },
    ":END:",
    bodyText(entry.body).takeIf { it.isNotEmpty() }
).joinToString("\n")

fun parseJournal(section: OrgSection): Journal? {
    // Only level-2 headings form journals; anything else returns null.
    if (section.heading.level.level != 2) return null

    return Journal(
        orgLineToString(section.heading.title).trim(),
        section.body.filterIsInstance<OrgSection>().mapNotNull { parseJournalEntry(it) }
    )
}

/**
 * Returns null, and so drops the entry, when the properties drawer, ID or title timestamp is
 * missing.
 */
private fun parseJournalEntry(section: OrgSection): JournalEntry? {
    val props = section.heading.properties?.map ?: return null
    val uuid = props["ID"]?.let { orgLineToString(it).trim() } ?: return null
    val datetime = lineDatetime(section.heading.title) ?: return null
    val body = sectionBody(section)

    return JournalEntry(
        datetime = datetime,
        uuid = uuid,
        tags = (section.heading.tags?.tags.orEmpty() + bodyTags(body)).distinct(),
        metricValues = bodyMetricValues(body, datetime, uuid),
        body = body,
        assets = attachmentAssetsFromBody(body),
        isPrivate = "PRIVATE" in props
    )
}
