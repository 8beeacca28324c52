package xyz.evvivio.orgmode

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable
import xyz.evvivio.orgmode.core.Parser
import xyz.evvivio.orgmode.core.ParsingResult
import xyz.evvivio.orgmode.lexer.Token
import xyz.evvivio.orgmode.lexer.timestampRegex

/** Element of a line of text */
@Serializable
sealed class OrgInlineElem : OrgElem {
    /** Plain text, up to and including a line break */
    @Serializable
    data class Text(val text: String, override var tokens: List<Token>) : OrgInlineElem()

    /** `[[type:target]]`, `[[target][description]]` or a plain `https://…` link */
    @Serializable
    data class Link(val type: String?, val target: String, override var tokens: List<Token>) : OrgInlineElem()

    /** `#text` */
    @Serializable
    data class HashTag(val text: String, override var tokens: List<Token>) : OrgInlineElem()

    /** `#metric(value)` */
    @Serializable
    data class HashMetric(val metric: String, val value: String, override var tokens: List<Token>) : OrgInlineElem()

    /**
     * `<2024-01-05 Fri 10:00 +1w>` (active) or `[2024-01-05 Fri]` (inactive). [repeater] is
     * the repeater as written (`+1w`, `++2d`, `.+1m`).
     */
    @Serializable
    data class DTStamp(
        val date: LocalDate,
        val time: LocalTime?,
        val isActive: Boolean,
        val repeater: String?,
        override var tokens: List<Token>
    ) : OrgInlineElem()
}

private val bracketLinkRegex = Regex("""\[\[([^\]]+)](?:\[([^\]]*)])?]""")
private val linkTypeRegex = Regex("""([A-Za-z][A-Za-z0-9+.-]*):(.*)""", RegexOption.DOT_MATCHES_ALL)

internal fun toDTStamp(tok: Token.Timestamp): OrgInlineElem.DTStamp? {
    val m = timestampRegex.matchEntire(tok.text) ?: return null
    return try {
        val time = m.groups[2]?.value?.split(":")?.let { (h, min) -> LocalTime(h.toInt(), min.toInt()) }
        OrgInlineElem.DTStamp(LocalDate.parse(m.groupValues[1]), time, tok.text.startsWith("<"), m.groups[3]?.value, listOf(tok))
    } catch (e: IllegalArgumentException) {
        null
    }
}

private fun toLink(tok: Token.Link): OrgInlineElem.Link {
    val link = bracketLinkRegex.matchEntire(tok.text)?.groupValues?.get(1) ?: tok.text
    val typed = linkTypeRegex.matchEntire(link)
    return if (typed != null) {
        OrgInlineElem.Link(typed.groupValues[1], typed.groupValues[2], listOf(tok))
    } else {
        OrgInlineElem.Link(null, link, listOf(tok))
    }
}

private fun specialElem(tok: Token): OrgInlineElem? = when (tok) {
    is Token.Link -> toLink(tok)
    is Token.HashTag -> OrgInlineElem.HashTag(tok.name, listOf(tok))
    is Token.HashMetric -> OrgInlineElem.HashMetric(tok.name, tok.value, listOf(tok))
    is Token.Timestamp -> toDTStamp(tok)
    else -> null
}

/** The inline element at [pos]; text runs until a special element, past a line break or to [end] */
private fun inlineElemAt(toks: List<Token>, pos: Int, end: Int): OrgInlineElem {
    specialElem(toks[pos])?.let { return it }
    var i = pos
    while (i < end && toks[i] !is Token.EOF) {
        val tok = toks[i]
        if (i > pos && specialElem(tok) != null) break
        i++
        if (tok is Token.LineBreak) break
    }
    val tokens = toks.subList(pos, i).toList()
    return OrgInlineElem.Text(tokens.joinToString("") { it.text }, tokens)
}

/** Inline elements of the tokens from [from] to [to] (exclusive) */
internal fun inlineElems(toks: List<Token>, from: Int, to: Int): List<OrgInlineElem> {
    val elems = mutableListOf<OrgInlineElem>()
    var i = from
    while (i < to && toks[i] !is Token.EOF) {
        val elem = inlineElemAt(toks, i, to)
        elems.add(elem)
        i += elem.tokens.size
    }
    return elems
}

/**
 * Parse inline elements up to the end of the input, or until [stop] holds for the tokens of
 * the element just read.
 */
internal fun parseInlineElems(stop: (List<Token>) -> Boolean): Parser<List<OrgInlineElem>> = { toks, pos ->
    val elems = mutableListOf<OrgInlineElem>()
    var i = pos
    while (toks[i] !is Token.EOF) {
        val elem = inlineElemAt(toks, i, toks.size)
        elems.add(elem)
        i += elem.tokens.size
        if (stop(elem.tokens)) break
    }
    ParsingResult.Success(elems, i)
}
