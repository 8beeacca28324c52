package xyz.evvivio.harp.data

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import xyz.evvivio.orgmode.OrgChunk
import xyz.evvivio.orgmode.OrgInlineElem
import xyz.evvivio.orgmode.OrgLine
import xyz.evvivio.orgmode.OrgList
import xyz.evvivio.orgmode.OrgSection
import xyz.evvivio.orgmode.lexer.OrgLexer
import xyz.evvivio.orgmode.lexer.Token
import xyz.evvivio.orgmode.parseChunks

/** The text of an org line as it is written. */
fun orgLineToString(line: OrgLine): String = line.tokens.joinToString("") { it.text }

@JvmName("orgLineToStringOf")
fun OrgLine.orgLineToString(): String = orgLineToString(this)

/** The text of org chunks as it is written. */
fun chunksToText(chunks: List<OrgChunk>): String = chunks.joinToString("") { chunk -> chunk.tokens.joinToString("") { it.text } }

@JvmName("chunksToTextOf")
fun List<OrgChunk>.chunksToText(): String = chunksToText(this)

/** Parse the text of an entry body or an annotation; a heading line in it is an error. */
fun bodyTextToChunks(text: String): Result<List<OrgChunk>> = runCatching {
    val tokens = OrgLexer(text).tokenize()
    val chunks = parseChunks(tokens, 0) { false }
    require(tokens[chunks.nextPos] is Token.EOF) { "A line starting with '*' is a heading, not text" }
    chunks.output
}

@JvmName("bodyTextToChunksOf")
fun String.bodyTextToChunks(): Result<List<OrgChunk>> = bodyTextToChunks(this)

private fun inlineElems(chunk: OrgChunk): List<OrgInlineElem> = when (chunk) {
    is OrgChunk.OrgParagraph -> chunk.items
    is OrgList.OrgOrderedList -> chunk.items.flatMap { item -> item.content.flatMap(::inlineElems) }
    is OrgList.OrgUnorderedList -> chunk.items.flatMap { item -> item.content.flatMap(::inlineElems) }
    else -> emptyList()
}

/** The `#tags` of a chunk. */
fun chunkToTags(chunk: OrgChunk): List<String> =
    inlineElems(chunk).filterIsInstance<OrgInlineElem.HashTag>().map { it.text }

private fun attachmentAssets(items: List<OrgInlineElem>): List<Asset> = items
    .filterIsInstance<OrgInlineElem.Link>()
    .filter { it.type?.lowercase() == "attachment" && it.target.isNotBlank() }
    .map { Asset(it.target.trim(), null, null) }
    .distinct()

/** The `[[attachment:…]]` links of a body as assets. */
fun attachmentAssetsFromBody(body: List<OrgChunk>): List<Asset> = attachmentAssets(body.flatMap(::inlineElems))

fun String.attachmentFileNamesFromText(): List<String> =
    attachmentAssetsFromBody(bodyTextToChunks(this).getOrDefault(emptyList())).map { it.fileName }

// Pieces shared by the journal entry and document formats

internal fun formatTimestamp(datetime: LocalDateTime): String {
    val day = datetime.dayOfWeek.name.lowercase().replaceFirstChar { it.uppercase() }.take(3)
    val time = "${datetime.hour.toString().padStart(2, '0')}:${datetime.minute.toString().padStart(2, '0')}"
    return "[${datetime.date} $day $time]"
}

internal fun lineDatetime(line: OrgLine?): LocalDateTime? = line?.items
    ?.filterIsInstance<OrgInlineElem.DTStamp>()
    ?.firstOrNull()
    ?.let { LocalDateTime(it.date, it.time ?: LocalTime(0, 0)) }

internal fun lineAssets(line: OrgLine?): List<Asset> = attachmentAssets(line?.items.orEmpty())

internal fun formatTags(tags: List<String>): String = if (tags.isEmpty()) "" else "    :" + tags.joinToString(":") + ":"

/** Body text as written in the file, without leading blank lines and trailing blanks. */
internal fun bodyText(body: List<OrgChunk>): String = chunksToText(body).trimStart('\n').trimEnd()

/** Chunks of a section (its sub-sections left out), read again on their own. */
internal fun sectionBody(section: OrgSection): List<OrgChunk> =
    bodyTextToChunks(bodyText(section.body.filter { it !is OrgSection })).getOrThrow()

internal fun bodyTags(body: List<OrgChunk>): List<String> = body.flatMap(::chunkToTags)

internal fun bodyMetricValues(body: List<OrgChunk>, datetime: LocalDateTime, uuid: String): List<MetricValue> = body
    .flatMap(::inlineElems)
    .filterIsInstance<OrgInlineElem.HashMetric>()
    .mapNotNull { m -> m.value.trim().toFloatOrNull()?.let { MetricValue(m.metric, datetime, it, uuid) } }
