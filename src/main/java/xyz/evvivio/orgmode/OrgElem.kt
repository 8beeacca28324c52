package xyz.evvivio.orgmode

import kotlinx.serialization.Serializable
import xyz.evvivio.orgmode.lexer.Token

/** Any parsed piece of an org document, with the tokens it was read from */
interface OrgElem {
    var tokens: List<Token>
}

/** Tokens matched as they are (see [xyz.evvivio.orgmode.core.matchToken]) */
@Serializable
data class OrgToken(override var tokens: List<Token>) : OrgElem
