/*
 * Defines serializable node types for Org-mode blocks, each recording the lexer tokens it came
 * from in a mutable `tokens` list. Container blocks (center, page intro, quote, aside, edits,
 * video) hold a list of parsed child chunks, so blocks can nest. Verbatim blocks (HTML, example,
 * verse, comment, LaTeX, source) keep their content as an unparsed string.
 */
package xyz.evvivio.orgmode

import kotlinx.serialization.Serializable
import xyz.evvivio.orgmode.lexer.Token

@Serializable
sealed class OrgBlock : OrgElem {
    @Serializable
    data class OrgCenterBlock(val body: List<OrgChunk>, override var tokens: List<Token>) : OrgChunk(), OrgElem {
        companion object {}
    }

    @Serializable
    data class OrgPageIntroBlock(val body: List<OrgChunk>, override var tokens: List<Token>) : OrgChunk(), OrgElem {
        companion object {}
    }

    @Serializable
    data class OrgHTMLBlock(val body: String, val name: String?, override var tokens: List<Token>) : OrgChunk(), OrgElem {
        companion object {}
    }

    @Serializable
    data class OrgQuoteBlock(val body: List<OrgChunk>, override var tokens: List<Token>) : OrgChunk(), OrgElem {
        companion object {}
    }

    @Serializable
    data class OrgAsideBlock(val body: List<OrgChunk>, override var tokens: List<Token>) : OrgChunk(), OrgElem {
        companion object {}
    }

    @Serializable
    data class OrgExampleBlock(val text: String, override var tokens: List<Token>) : OrgChunk(), OrgElem {
        companion object {}
    }

    @Serializable
    data class OrgVerseBlock(val body: String, override var tokens: List<Token>) : OrgChunk(), OrgElem {
        companion object {}
    }

    @Serializable
    data class OrgCommentBlock(val text: String, override var tokens: List<Token>) : OrgChunk(), OrgElem {
        companion object {}
    }

    @Serializable
    data class OrgEditsBlock(val body: List<OrgChunk>, override var tokens: List<Token>) : OrgChunk(), OrgElem {
        companion object {}
    }

    @Serializable
    data class OrgVideoBlock(val body: List<OrgChunk>, override var tokens: List<Token>) : OrgChunk(), OrgElem {
        companion object {}
    }

    @Serializable
    data class OrgLaTeXBlock(val body: String, override var tokens: List<Token>) : OrgChunk(), OrgElem {
        companion object {}
    }

    /**
     * The language, switches and header arguments are kept as separate fields beside the raw body
     * text.
     */
    @Serializable
    data class OrgSourceBlock(val language: String,
                              val switches: List<String>, // Arguments like -n
                              val headerArgs: List<String>,
                              val body: String,
                              val name: String?,
                              override var tokens: List<Token>) : OrgChunk(), OrgElem {
        companion object {}
    }
}
