package xyz.evvivio.orgmode

import kotlinx.serialization.Serializable
import xyz.evvivio.orgmode.core.ParsingResult
import xyz.evvivio.orgmode.core.parsingError
import xyz.evvivio.orgmode.lexer.Token

/** Number of stars of a heading */
@Serializable
data class OrgHeadingLevel(val level: Int, override var tokens: List<Token>) : OrgElem

/** Priority cookie of a heading, `[#A]` */
@Serializable
data class OrgPriority(val priority: Char, override var tokens: List<Token>) : OrgElem

/** Tags of a heading, `:a:b:` */
@Serializable
data class OrgTags(val tags: List<String>, override var tokens: List<Token>) : OrgElem

/** The `SCHEDULED:` and `DEADLINE:` line right under a heading */
@Serializable
data class OrgPlanningInfo(
    val scheduled: OrgInlineElem.DTStamp?,
    val deadline: OrgInlineElem.DTStamp?,
    override var tokens: List<Token>
) : OrgElem

/** A `:PROPERTIES:` … `:END:` drawer; each value is the rest of its line */
@Serializable
data class OrgProperties(val map: Map<String, OrgLine>, override var tokens: List<Token>) : OrgElem

/**
 * Heading line with its planning line and property drawer. Its tokens end with the drawer (or
 * planning line, or heading line), before that line's break.
 */
@Serializable
data class OrgHeading(
    val level: OrgHeadingLevel,
    val priority: OrgPriority?,
    val title: OrgLine,
    val tags: OrgTags?,
    val planningInfo: OrgPlanningInfo?,
    val properties: OrgProperties?,
    override var tokens: List<Token>
) : OrgElem

/** Index of the line break or end of input ending the line of [pos] */
internal fun lineEnd(toks: List<Token>, pos: Int): Int {
    var i = pos
    while (toks[i] !is Token.LineBreak && toks[i] !is Token.EOF) i++
    return i
}

/** Start of the line after the one ending at [end], or null at the end of input */
private fun nextLine(toks: List<Token>, end: Int): Int? = if (toks[end] is Token.LineBreak) end + 1 else null

private fun isBlank(tok: Token) = tok is Token.Space || tok is Token.Tab

/** Property drawer from [pos] to its `:END:`; output with the index ending the `:END:` line */
internal fun parseProperties(toks: List<Token>, pos: Int): ParsingResult<OrgProperties> {
    if (toks[pos] !is Token.PropertiesStart) return parsingError("Expected :PROPERTIES:", listOf(toks[pos]))
    val map = linkedMapOf<String, OrgLine>()
    var i = nextLine(toks, lineEnd(toks, pos))
    while (i != null) {
        val tok = toks[i]
        if (tok is Token.HeadingStars) break
        if (tok is Token.DrawerEnd) {
            val end = lineEnd(toks, i)
            return ParsingResult.Success(OrgProperties(map, toks.subList(pos, end).toList()), end)
        }
        if (tok is Token.PropertyKey) {
            val value = parseOrgLine(toks, i + 1) as ParsingResult.Success
            map[tok.key] = value.output
        }
        i = nextLine(toks, lineEnd(toks, i))
    }
    return parsingError("Property drawer without :END:", listOf(toks[pos]))
}

/** Planning line from [pos]; output with the index ending it */
private fun parsePlanning(toks: List<Token>, pos: Int): ParsingResult<OrgPlanningInfo> {
    val stamps = mutableMapOf<String, OrgInlineElem.DTStamp>()
    var i = pos
    while (isBlank(toks[i])) i++
    while (toks[i] is Token.PlanningKeyword) {
        val keyword = (toks[i] as Token.PlanningKeyword).keyword
        i++
        while (isBlank(toks[i])) i++
        val stamp = (toks[i] as? Token.Timestamp)?.let { toDTStamp(it) }
            ?: return parsingError("Expected a timestamp", listOf(toks[i]))
        stamps[keyword] = stamp
        i++
        while (isBlank(toks[i])) i++
    }
    if (stamps.isEmpty() || (toks[i] !is Token.LineBreak && toks[i] !is Token.EOF)) {
        return parsingError("Not a planning line", listOf(toks[i]))
    }
    return ParsingResult.Success(OrgPlanningInfo(stamps["SCHEDULED"], stamps["DEADLINE"], toks.subList(pos, i).toList()), i)
}

/** Heading at [pos]; output with the index of the line break (or end of input) ending its tokens */
internal fun parseHeading(toks: List<Token>, pos: Int): ParsingResult<OrgHeading> {
    val stars = toks[pos] as? Token.HeadingStars ?: return parsingError("Expected a heading", listOf(toks[pos]))
    var i = pos + 1
    if (toks[i] is Token.Space) i++
    val priority = (toks[i] as? Token.Priority)?.let { OrgPriority(it.priority, listOf(it)) }
    if (priority != null) {
        i++
        while (isBlank(toks[i])) i++
    }
    var end = lineEnd(toks, i)
    val tagsIdx = (i until end).firstOrNull { toks[it] is Token.Tags }
    val tagsTok = tagsIdx?.let { toks[it] as Token.Tags }
    var titleEnd = tagsIdx ?: end
    while (titleEnd > i && isBlank(toks[titleEnd - 1])) titleEnd--
    val titleToks = toks.subList(i, titleEnd).toList()
    val title = OrgLine(inlineElems(toks, i, titleEnd), titleToks)

    val planning = nextLine(toks, end)?.let { parsePlanning(toks, it) } as? ParsingResult.Success
    if (planning != null) end = planning.nextPos
    val properties = nextLine(toks, end)?.let { parseProperties(toks, it) } as? ParsingResult.Success
    if (properties != null) end = properties.nextPos

    val heading = OrgHeading(
        OrgHeadingLevel(stars.level, listOf(stars)),
        priority,
        title,
        tagsTok?.let { OrgTags(it.tags, listOf(it)) },
        planning?.output,
        properties?.output,
        toks.subList(pos, end).toList()
    )
    return ParsingResult.Success(heading, end)
}
