package xyz.evvivio.orgmode

import kotlinx.serialization.Serializable
import xyz.evvivio.orgmode.core.ParsingResult
import xyz.evvivio.orgmode.lexer.Token

/**
 * What comes before the first heading: an optional property drawer at the top, `#+TITLE:`
 * (an empty line when missing) and other lines.
 */
@Serializable
data class OrgPreamble(val title: OrgLine, val properties: OrgProperties?, override var tokens: List<Token>) : OrgElem

/**
 * A heading with its body: chunks and sub-sections of deeper level. Its tokens run from the
 * heading to the next heading of its level or above (or the end of input).
 */
@Serializable
data class OrgSection(val heading: OrgHeading, val body: List<OrgChunk>, override var tokens: List<Token>) : OrgChunk()

@Serializable
data class OrgDocument(val preamble: OrgPreamble, val content: List<OrgSection>)

private fun parsePreamble(toks: List<Token>, end: Int): OrgPreamble {
    var i = 0
    while (i < end && (toks[i] is Token.LineBreak || toks[i] is Token.Space || toks[i] is Token.Tab)) i++
    val properties = if (i < end) parseProperties(toks, i) as? ParsingResult.Success else null
    val titleAt = (0 until end).firstOrNull { (toks[it] as? Token.Keyword)?.key == "TITLE" }
    val title = titleAt?.let { (parseOrgLine(toks, it + 1) as ParsingResult.Success).output } ?: OrgLine(emptyList(), emptyList())
    return OrgPreamble(title, properties?.output, toks.subList(0, end).toList())
}

internal fun parseSection(toks: List<Token>, pos: Int): ParsingResult<OrgSection> {
    val headingRes = parseHeading(toks, pos)
    if (headingRes !is ParsingResult.Success) return headingRes as ParsingResult.Failure
    val heading = headingRes.output
    val body = mutableListOf<OrgChunk>()
    var i = headingRes.nextPos
    if (toks[i] is Token.LineBreak) i++
    while (toks[i] !is Token.EOF) {
        val tok = toks[i]
        if (tok is Token.HeadingStars) {
            if (tok.level <= heading.level.level) break
            val sub = parseSection(toks, i)
            if (sub !is ParsingResult.Success) return sub as ParsingResult.Failure
            body.add(sub.output)
            i = sub.nextPos
        } else {
            val chunks = parseChunks(toks, i) { false }
            body.addAll(chunks.output)
            i = chunks.nextPos
        }
    }
    return ParsingResult.Success(OrgSection(heading, body, toks.subList(pos, i).toList()), i)
}

/** Parse the tokens of [xyz.evvivio.orgmode.lexer.OrgLexer.tokenize]; null if they can't be read */
fun parse(tokens: List<Token>): OrgDocument? {
    if (tokens.lastOrNull() !is Token.EOF) return null
    val firstHeading = tokens.indexOfFirst { it is Token.HeadingStars }.let { if (it < 0) tokens.lastIndex else it }
    val content = mutableListOf<OrgSection>()
    var i = firstHeading
    while (tokens[i] !is Token.EOF) {
        val section = parseSection(tokens, i) as? ParsingResult.Success ?: return null
        content.add(section.output)
        i = section.nextPos
    }
    return OrgDocument(parsePreamble(tokens, firstHeading), content)
}
