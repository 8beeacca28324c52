package xyz.evvivio.orgmode

import kotlinx.serialization.Serializable
import xyz.evvivio.orgmode.core.Parser
import xyz.evvivio.orgmode.core.ParsingResult
import xyz.evvivio.orgmode.core.parsingError
import xyz.evvivio.orgmode.lexer.Token

/** A block-level piece of a body: paragraphs, lists, blocks and sections */
@Serializable
sealed class OrgChunk : OrgElem {
    /**
     * Lines of text up to a blank line or a line starting another element, with their line
     * breaks; a run of blank lines is a paragraph of its own.
     */
    @Serializable
    data class OrgParagraph(val items: List<OrgInlineElem>, override var tokens: List<Token>) : OrgChunk()
}

/** Whether the line from [pos] has nothing but spaces and tabs */
internal fun isBlankLine(toks: List<Token>, pos: Int): Boolean {
    var i = pos
    while (toks[i] is Token.Space || toks[i] is Token.Tab) i++
    return toks[i] is Token.LineBreak || toks[i] is Token.EOF
}

/** Whether the line from [pos] starts an element that ends a paragraph */
internal fun startsElement(toks: List<Token>, pos: Int): Boolean = when (toks[pos]) {
    is Token.HeadingStars, is Token.UnorderedListMarker, is Token.OrderedListMarker,
    is Token.BlockStart, is Token.BlockEnd, is Token.Keyword -> true
    else -> false
}

private val parseLine = parseInlineElems { toks -> toks.last() is Token.LineBreak }

internal val parseParagraph: Parser<OrgChunk.OrgParagraph> = { toks, pos ->
    if (toks[pos] is Token.EOF) {
        parsingError("Expected a paragraph", listOf(toks[pos]))
    } else {
        val blank = isBlankLine(toks, pos)
        val items = mutableListOf<OrgInlineElem>()
        var i = pos
        do {
            val line = parseLine(toks, i) as ParsingResult.Success
            items.addAll(line.output)
            i = line.nextPos
        } while (toks[i] !is Token.EOF && isBlankLine(toks, i) == blank && (blank || !startsElement(toks, i)))
        ParsingResult.Success(OrgChunk.OrgParagraph(items, toks.subList(pos, i).toList()), i)
    }
}

/** A block, a list or else a paragraph */
internal val parseChunk: Parser<OrgChunk> = { toks, pos ->
    val tok = toks[pos]
    val special = when {
        tok is Token.BlockStart || (tok is Token.Keyword && tok.key == "NAME") -> parseBlock(toks, pos)
        tok is Token.UnorderedListMarker -> parseUnorderedList(toks, pos)
        tok is Token.OrderedListMarker -> parseOrderedList(toks, pos)
        else -> null
    }
    if (special is ParsingResult.Success) special else parseParagraph(toks, pos)
}

/** Chunks from [pos] up to a heading, the end of input or a token where [stop] holds */
internal fun parseChunks(toks: List<Token>, pos: Int, stop: (Token) -> Boolean): ParsingResult.Success<List<OrgChunk>> {
    val chunks = mutableListOf<OrgChunk>()
    var i = pos
    while (toks[i] !is Token.EOF && toks[i] !is Token.HeadingStars && !stop(toks[i])) {
        val res = parseChunk(toks, i) as ParsingResult.Success
        chunks.add(res.output)
        i = res.nextPos
    }
    return ParsingResult.Success(chunks, i)
}
