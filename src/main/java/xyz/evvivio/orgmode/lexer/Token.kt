package xyz.evvivio.orgmode.lexer

import kotlinx.serialization.Serializable

/**
 * A token of org text. [range] holds the start and end offsets of [text] in the lexed text,
 * the end exclusive.
 */
@Serializable
sealed class Token {
    abstract val text: String
    abstract val range: Pair<Int, Int>

    enum class UnorderedListMarkerStyle { DASH, PLUS }

    enum class OrderedListMarkerStyle { PARENTHESIS, PERIOD }

    enum class CheckBoxState { CHECKED, UNCHECKED, PARTIAL }

    /** A run of characters with no other meaning */
    @Serializable
    data class Text(override val text: String, override val range: Pair<Int, Int>) : Token()

    @Serializable
    data class Space(override val text: String, override val range: Pair<Int, Int>) : Token()

    @Serializable
    data class Tab(override val text: String, override val range: Pair<Int, Int>) : Token()

    @Serializable
    data class LineBreak(override val text: String, override val range: Pair<Int, Int>) : Token()

    @Serializable
    data class EOF(override val text: String, override val range: Pair<Int, Int>) : Token()

    /** Stars of a heading line, `**` */
    @Serializable
    data class HeadingStars(val level: Int, override val text: String, override val range: Pair<Int, Int>) : Token()

    /** Priority cookie of a heading, `[#A]` */
    @Serializable
    data class Priority(val priority: Char, override val text: String, override val range: Pair<Int, Int>) : Token()

    /** Tags at the end of a heading line, `:a:b:` */
    @Serializable
    data class Tags(val tags: List<String>, override val text: String, override val range: Pair<Int, Int>) : Token()

    /** `SCHEDULED:` or `DEADLINE:`, [keyword] without the colon */
    @Serializable
    data class PlanningKeyword(val keyword: String, override val text: String, override val range: Pair<Int, Int>) : Token()

    /** `<2024-01-05 Fri 10:00 +1w>` (active) or `[2024-01-05 Fri]` (inactive) */
    @Serializable
    data class Timestamp(override val text: String, override val range: Pair<Int, Int>) : Token()

    /** `[[link]]`, `[[link][description]]` or a plain `https://…` link */
    @Serializable
    data class Link(override val text: String, override val range: Pair<Int, Int>) : Token()

    /** `#tag`, [name] without the `#` */
    @Serializable
    data class HashTag(val name: String, override val text: String, override val range: Pair<Int, Int>) : Token()

    /** `#metric(value)` */
    @Serializable
    data class HashMetric(val name: String, val value: String, override val text: String, override val range: Pair<Int, Int>) : Token()

    /** `:PROPERTIES:` line start (with its indentation) */
    @Serializable
    data class PropertiesStart(override val text: String, override val range: Pair<Int, Int>) : Token()

    /** `:END:` of a drawer */
    @Serializable
    data class DrawerEnd(override val text: String, override val range: Pair<Int, Int>) : Token()

    /** `:KEY:` at a line start */
    @Serializable
    data class PropertyKey(val key: String, override val text: String, override val range: Pair<Int, Int>) : Token()

    /** `#+KEY:` at a line start, [key] upper-cased */
    @Serializable
    data class Keyword(val key: String, override val text: String, override val range: Pair<Int, Int>) : Token()

    /** `#+BEGIN_NAME`, [name] upper-cased */
    @Serializable
    data class BlockStart(val name: String, override val text: String, override val range: Pair<Int, Int>) : Token()

    /** `#+END_NAME`, [name] upper-cased */
    @Serializable
    data class BlockEnd(val name: String, override val text: String, override val range: Pair<Int, Int>) : Token()

    /** `-` or `+` (with the indentation before it) starting a list item */
    @Serializable
    data class UnorderedListMarker(
        val nIndent: Int,
        val style: UnorderedListMarkerStyle,
        override val text: String,
        override val range: Pair<Int, Int>
    ) : Token()

    /** `1.` or `1)` (with the indentation before it) starting a list item */
    @Serializable
    data class OrderedListMarker(
        val nIndent: Int,
        val style: OrderedListMarkerStyle,
        override val text: String,
        override val range: Pair<Int, Int>
    ) : Token()

    /** `[ ]`, `[X]` or `[-]` after a list marker */
    @Serializable
    data class CheckBox(val state: CheckBoxState, override val text: String, override val range: Pair<Int, Int>) : Token()
}
