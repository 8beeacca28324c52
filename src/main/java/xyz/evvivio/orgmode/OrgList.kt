package xyz.evvivio.orgmode

import kotlinx.serialization.Serializable
import xyz.evvivio.orgmode.core.Parser
import xyz.evvivio.orgmode.core.ParsingResult
import xyz.evvivio.orgmode.core.collectTokens
import xyz.evvivio.orgmode.core.map
import xyz.evvivio.orgmode.core.matchSpace
import xyz.evvivio.orgmode.core.matchToken
import xyz.evvivio.orgmode.core.maybe
import xyz.evvivio.orgmode.core.oneOrMore
import xyz.evvivio.orgmode.core.parsingError
import xyz.evvivio.orgmode.core.seq
import xyz.evvivio.orgmode.core.unwindThen
import xyz.evvivio.orgmode.lexer.Token

/**
 * Org Mode List
 *
 * See [specs](https://orgmode.org/worg/dev/org-syntax.html#plain-lists-and-items)
 *
 */
@Serializable
sealed class OrgList {
    /**
     * Org list chunk with ordered list items.
     *
     * @param markerStyle Style of list marker to be followed in these items
     *
     * @param items List of [OrgListItem]s
     */
    @Serializable
    data class OrgOrderedList(
            val markerStyle: OrgOrderedListMarker,
            val items: List<OrgListItem>,
            override var tokens: List<Token>
    ): OrgChunk(), OrgElem

    /**
     * Org list chunk with unordered list items
     *
     * @param markerStyle Style of list marker to be followed in these items
     *
     * @param items List of [OrgListItem]s
     */
    @Serializable
    data class OrgUnorderedList(
            val markerStyle: OrgUnorderedListMarker,
            val items: List<OrgListItem>,
            override var tokens: List<Token>
    ): OrgChunk(), OrgElem

    /**
     * Single item of any org mode list
     *
     * @param content List of [OrgChunk] corresponding to this list item
     *
     * @param checkbox State in case it's a checkbox item
     */
    @Serializable
    data class OrgListItem(
            val content: List<OrgChunk>,
            val checkbox: OrgListCheckState?,
            override var tokens: List<Token>
    ): OrgList(), OrgElem
}

/**
 * The first marker is only inspected for style and indent. The item parser matches it again, so
 * every item shares that marker's nIndent.
 */
internal val parseUnorderedList: Parser<OrgList.OrgUnorderedList> = unwindThen(
    matchToken { t -> t is Token.UnorderedListMarker }
) { tok ->
    val c = tok.tokens[0] as Token.UnorderedListMarker
    map(oneOrMore(parseListItemWithMarker(isOrdered = false, c.nIndent))) { items ->
        OrgList.OrgUnorderedList(
            when (c.style) {
                Token.UnorderedListMarkerStyle.DASH -> OrgUnorderedListMarker.DASH
                Token.UnorderedListMarkerStyle.PLUS -> OrgUnorderedListMarker.PLUS
            },
            items.map { it.third },
            collectTokens(items)
        )
    }
}

/**
 * Same scheme as the unordered list: the first marker fixes style and indent for all items.
 */
internal val parseOrderedList: Parser<OrgList.OrgOrderedList> = unwindThen(
    matchToken { t -> t is Token.OrderedListMarker }
) { tok ->
    val c = tok.tokens[0] as Token.OrderedListMarker
    map(oneOrMore(parseListItemWithMarker(isOrdered = true, c.nIndent))) { items ->
        OrgList.OrgOrderedList(
            when (c.style) {
                Token.OrderedListMarkerStyle.PARENTHESIS -> OrgOrderedListMarker.PARENTHESIS
                Token.OrderedListMarkerStyle.PERIOD -> OrgOrderedListMarker.PERIOD
            },
            items.map { it.third },
            collectTokens(items)
        )
    }
}

internal fun parseListItemChunks(indent: Int): Parser<List<OrgChunk>> {
    return parseListItemChunks@{ toks, pos ->
        val chunks = mutableListOf<OrgChunk>()

        // Every item starts with a paragraph; a failure there fails the whole item.
        val pRes = parseParagraph(toks, pos)
        when (pRes) {
            is ParsingResult.Success -> chunks.add(pRes.output)
            is ParsingResult.Failure -> return@parseListItemChunks parsingError(pRes.error.message, pRes.error.tokens)
        }

        // Get the next token
        var index = pRes.nextPos

        // Eat line breaks, spaces and tabs while tracking what was eaten
        // This is required to know what to do about list item break trail
        // termination
        val breaks = mutableListOf<Token>()
        // Indexing relies on an EOF token ending the stream. EOF is none of the three eaten kinds,
        // so the loop always stops on it.
        var tok = toks[index]

        while (tok is Token.LineBreak || tok is Token.Space || tok is Token.Tab) {
            index++
            breaks.add(tok)
            tok = toks[index]
        }

        // If we reach the end of input after breaks (reached file end), just close this
        // item.
        if (tok is Token.EOF) return@parseListItemChunks ParsingResult.Success(chunks, index)

        // The eaten whitespace is kept as a plain-text paragraph so the item's tokens still cover
        // every input token.
        if (breaks.isNotEmpty()) {
            // Keep the eaten breaks as a paragraph of plain text
            val content = breaks.map { OrgInlineElem.Text(it.text, listOf(it)) }
            chunks.add(OrgChunk.OrgParagraph(content, breaks))
        }

        // We check if the next entity is a list marker at our indentation or less. In
        // that case this item is terminated and the parent decides whether to continue
        // parsing for an item or terminate.
        val isOrderedTok = tok is Token.OrderedListMarker
        // A marker at or left of this item's indent ends the item. The returned index points at
        // the marker, and the eaten breaks stay in this item.
        if (isOrderedTok && tok.nIndent <= indent) {
            return@parseListItemChunks ParsingResult.Success(chunks, index)
        }

        val isUnorderedTok = tok is Token.UnorderedListMarker
        if (isUnorderedTok && tok.nIndent <= indent) {
            return@parseListItemChunks ParsingResult.Success(chunks, index)
        }

        // Sublist of appropriate kind, treat as part of the item
        // Our condition is to check for higher indentation.
        if (isOrderedTok && tok.nIndent >= indent + 2) {
            // Parsing a sublist ends this item's chunks. Whatever follows the sublist goes back to
            // the parent list.
            val pRes = parseOrderedList(toks, index)
            when (pRes) {
                is ParsingResult.Success -> chunks.add(pRes.output)
                is ParsingResult.Failure ->
                    return@parseListItemChunks parsingError(pRes.error.message, pRes.error.tokens)
            }
            return@parseListItemChunks ParsingResult.Success(chunks, pRes.nextPos)
        }

        if (isUnorderedTok && tok.nIndent >= indent + 2) {
            val pRes = parseUnorderedList(toks, index)
            when (pRes) {
                is ParsingResult.Success -> chunks.add(pRes.output)
                is ParsingResult.Failure ->
                    return@parseListItemChunks parsingError(pRes.error.message, pRes.error.tokens)
            }
            return@parseListItemChunks ParsingResult.Success(chunks, pRes.nextPos)
        }

        // Count the trailing spaces in the breaks. This is a local continuation only if
        // the spaces are more than the minimum indent of the parent list. Else parent
        // (if a list) will see what's in `tok` after we return with `index`.
        val breaksFromSpaces = mutableListOf<Token>()
        // Counts only spaces after the last non-space token. For breaks [LineBreak, Space, Space,
        // Space] the count is 3; a Tab stops the count.
        for (tok in breaks.reversed()) {
            if (tok is Token.Space) {
                breaksFromSpaces.add(tok)
            } else {
                break
            }
        }

        // Continuation needs at least indent + 2 spaces. At indent 0 that means 2 spaces, at
        // indent 2 it means 4. An indent of indent + 1 ends the item.
        if (breaksFromSpaces.size >= indent + 2) {
            // The continuation's chunks belong to this item
            val pRes = parseListItemChunks(indent)(toks, index)
            when (pRes) {
                is ParsingResult.Success -> chunks.addAll(pRes.output)
                is ParsingResult.Failure ->
                    return@parseListItemChunks parsingError(pRes.error.message, pRes.error.tokens)
            }
            return@parseListItemChunks ParsingResult.Success(chunks, pRes.nextPos)
        }

        // Otherwise, end the item here
        ParsingResult.Success(chunks, index)
    }
}

internal fun parseListItem(indent: Int): Parser<OrgList.OrgListItem> {
    return map(
        seq(
            maybe(matchToken { t -> t is Token.CheckBox }),
            parseListItemChunks(indent)
        ),
    ) { (checkBox, chunks) ->
        val state = if (checkBox == null) {
            null
        } else {
            when ((checkBox.tokens[0] as Token.CheckBox).state) {
                Token.CheckBoxState.CHECKED -> OrgListCheckState.CHECKED
                Token.CheckBoxState.UNCHECKED -> OrgListCheckState.UNCHECKED
                Token.CheckBoxState.PARTIAL -> OrgListCheckState.PARTIAL
            }
        }

        // The checkbox may be null; when present, its token comes before the chunk tokens.
        OrgList.OrgListItem(chunks, state, collectTokens(checkBox, chunks))
    }

}

/**
 * Tuple of (marker, space, item) where `marker` is the list marker token, `space`
 * is the following space token and `item` is the list item (found using [parseListItem]).
 */
internal fun parseListItemWithMarker(
    isOrdered: Boolean, indent: Int
): Parser<Triple<OrgToken, OrgToken, OrgList.OrgListItem>> {
    // The marker must match the list kind and this exact indent; its style is not compared, so a
    // PLUS item after a DASH item at the same indent joins the DASH list.
    return seq(
        matchToken { t ->
            if (isOrdered) {
                (t is Token.OrderedListMarker && t.nIndent == indent)
            } else {
                (t is Token.UnorderedListMarker && t.nIndent == indent)
            }
        }, matchSpace, parseListItem(indent)
    )
}
