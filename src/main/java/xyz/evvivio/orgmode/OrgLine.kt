/*
 * Parses one line of inline elements that stops at a line break or end of input, and rebuilds the
 * line's raw text from its tokens.
 */
package xyz.evvivio.orgmode

import kotlinx.serialization.Serializable
import xyz.evvivio.orgmode.core.Parser
import xyz.evvivio.orgmode.core.collectTokens
import xyz.evvivio.orgmode.core.map
import xyz.evvivio.orgmode.lexer.Token

@Serializable
data class OrgLine(val items: List<OrgInlineElem>, override var tokens: List<Token>) : OrgElem

/**
 * The lambda checks whether the last token is a line break or EOF.
 */
internal val parseOrgLine: Parser<OrgLine> = map(parseInlineElems { toks ->
    toks.last() is Token.LineBreak || toks.last() is Token.EOF
}) {
    OrgLine(it, collectTokens(it))
}

/**
 * Joins token texts with no separator, so the text matches the tokens exactly.
 */
internal fun OrgLine.plainText(): String {
    return this.tokens.joinToString("") { t -> t.text }
}
