package xyz.evvivio.orgmode.lexer

/** `<2024-01-05 Fri 10:00 +1w>`: groups are the date, the time and the repeater */
internal val timestampRegex = Regex(
    """[<\[](\d{4}-\d{2}-\d{2})(?: +\p{L}+\.?)?(?: +(\d{1,2}:\d{2})(?:-\d{1,2}:\d{2})?)?""" +
        """(?: +((?:\+\+|\.\+|\+)\d+[hdwmy]))?(?: +--?\d+[hdwmy])?[>\]]"""
)

/**
 * Stars followed by a space or the line end, so "*bold" at the start of a line is not a heading.
 */
private val headingRegex = Regex("""^\*+(?= |$)""")
/**
 * One uppercase letter or digit, as in [#A].
 */
private val priorityRegex = Regex("""\[#([A-Z0-9])]""")
/**
 * Tags ending the line, as in "  :work:home:". Group 1 leaves out the whitespace before them.
 */
private val tagsRegex = Regex("""[ \t]+(:(?:[\w@#%]+:)+)[ \t]*$""")
/**
 * Group 1 is the indent and group 2 the bullet. A space must follow, so "-x" is not a marker.
 */
private val unorderedMarkerRegex = Regex("""^( *)([-+]) """)
/**
 * As in "  3) ": the indent, the number and the delimiter.
 */
private val orderedMarkerRegex = Regex("""^( *)(\d+)([.)]) """)
/**
 * MULTILINE because it is matched against the whole text, where $ must hold at a line end.
 */
private val checkBoxRegex = Regex("""\[([ Xx-])](?= |$)""", RegexOption.MULTILINE)
/**
 * The block type is group 1, and BEGIN may be in any case.
 */
private val blockStartRegex = Regex("""^[ \t]*#\+(?i:begin)_(\S+)""")
private val blockEndRegex = Regex("""^[ \t]*#\+(?i:end)_(\S+)""")
private val keywordRegex = Regex("""^[ \t]*#\+(\w+):""")
/**
 * Only when nothing but spaces or tabs follows on the line.
 */
private val propertiesStartRegex = Regex("""^[ \t]*:(?i:properties):(?=[ \t]*$)""")
private val drawerEndRegex = Regex("""^[ \t]*:(?i:end):(?=[ \t]*$)""")
/**
 * A key without whitespace or colons, followed by whitespace or the line end.
 */
private val propertyKeyRegex = Regex("""^[ \t]*:([^\s:]+):(?=[ \t]|$)""")
/**
 * [[target]] or [[target][description]], within one line.
 */
private val linkRegex = Regex("""\[\[[^\]\n]+](?:\[[^\]\n]*])?]""")
/**
 * The last character cannot be punctuation, so a sentence's closing period stays out of the link.
 */
private val plainLinkRegex = Regex("""https?://[^\s\[\]<>]*[^\s\[\]<>.,;:!?)]""")
/**
 * #name, or #name(value) where the value has no parentheses or newline.
 */
private val hashRegex = Regex("""#([\p{L}\p{M}\p{N}_-]+)(?:\(([^()\n]*)\))?""")

/** Split org text into [Token]s, ending with [Token.EOF] */
class OrgLexer(private val text: String) {
    // Cleared at the start of every tokenize call.
    private val tokens = mutableListOf<Token>()

    // Every line but the last is followed by a LineBreak, and the list always ends with EOF.
    // Ranges are offsets into text, with the end exclusive.
    fun tokenize(): List<Token> {
        tokens.clear()
        var lineStart = 0
        while (true) {
            val nl = text.indexOf('\n', lineStart)
            val contentEnd = when {
                nl < 0 -> text.length
                // For CRLF line endings, the \r stays out of the line content and goes into the
                // LineBreak.
                nl > lineStart && text[nl - 1] == '\r' -> nl - 1
                else -> nl
            }
            lexLine(lineStart, contentEnd)
            if (nl < 0) break
            // For example, contentEnd 5 and nl 6 give a LineBreak "\r\n" over 5 to 7.
            tokens.add(Token.LineBreak(text.substring(contentEnd, nl + 1), contentEnd to nl + 1))
            lineStart = nl + 1
        }
        // Empty text still yields one EOF at 0 to 0.
        tokens.add(Token.EOF("", text.length to text.length))
        // A copy, so a later tokenize call cannot change a list already returned.
        return tokens.toList()
    }

    // For example, range(3, 2) is 3 to 5.
    private fun range(start: Int, length: Int) = start to start + length

    // Tries a heading, list markers and line keywords in turn, and the first match decides how the
    // line is lexed.
    private fun lexLine(start: Int, end: Int) {
        val line = text.substring(start, end)
        headingRegex.find(line)?.let { m ->
            tokens.add(Token.HeadingStars(m.value.length, m.value, range(start, m.value.length)))
            var i = start + m.value.length
            // headingRegex ensures this character is a space.
            if (i < end) {
                tokens.add(Token.Space(" ", range(i, 1)))
                i++
            }
            // The priority must follow the space directly and end within the line.
            priorityRegex.matchAt(text, i)?.takeIf { it.range.last < end }?.let {
                tokens.add(Token.Priority(it.groupValues[1][0], it.value, range(i, it.value.length)))
                i += it.value.length
            }
            // Searched only past the stars and priority, and the tags must end the line.
            val tags = tagsRegex.find(line, i - start)
            if (tags == null) {
                lexInline(i, end)
            } else {
                val tagsGroup = tags.groups[1]!!.range
                lexInline(i, start + tagsGroup.first)
                val tagsText = line.substring(tagsGroup)
                // For example, ":a:b:" gives the tags [a, b].
                tokens.add(Token.Tags(tagsText.trim(':').split(":"), tagsText, range(start + tagsGroup.first, tagsText.length)))
                // Only trailing spaces or tabs can remain after the tags.
                lexInline(start + tagsGroup.last + 1, end)
            }
            return
        }
        unorderedMarkerRegex.find(line)?.let { m ->
            val style = if (m.groupValues[2] == "-") Token.UnorderedListMarkerStyle.DASH else Token.UnorderedListMarkerStyle.PLUS
            // The trailing space is left for lexListItem to emit as its own token.
            val marker = m.value.dropLast(1)
            // The indent counts leading spaces, so "  - x" gives 2.
            tokens.add(Token.UnorderedListMarker(m.groupValues[1].length, style, marker, range(start, marker.length)))
            return lexListItem(start + marker.length, end)
        }
        orderedMarkerRegex.find(line)?.let { m ->
            val style = if (m.groupValues[3] == ".") Token.OrderedListMarkerStyle.PERIOD else Token.OrderedListMarkerStyle.PARENTHESIS
            val marker = m.value.dropLast(1)
            tokens.add(Token.OrderedListMarker(m.groupValues[1].length, style, marker, range(start, marker.length)))
            return lexListItem(start + marker.length, end)
        }
        // Order matters: propertyKeyRegex would also match :PROPERTIES: and :END:, so it comes
        // last.
        val matchers: List<Pair<Regex, (MatchResult) -> Token>> = listOf(
            blockStartRegex to { m -> Token.BlockStart(m.groupValues[1].uppercase(), m.value, range(start, m.value.length)) },
            blockEndRegex to { m -> Token.BlockEnd(m.groupValues[1].uppercase(), m.value, range(start, m.value.length)) },
            keywordRegex to { m -> Token.Keyword(m.groupValues[1].uppercase(), m.value, range(start, m.value.length)) },
            propertiesStartRegex to { m -> Token.PropertiesStart(m.value, range(start, m.value.length)) },
            drawerEndRegex to { m -> Token.DrawerEnd(m.value, range(start, m.value.length)) },
            propertyKeyRegex to { m -> Token.PropertyKey(m.groupValues[1], m.value, range(start, m.value.length)) },
        )
        // The first pattern that matches wins, and the rest of the line is lexed inline.
        for ((regex, make) in matchers) {
            val m = regex.find(line) ?: continue
            tokens.add(make(m))
            return lexInline(start + m.value.length, end)
        }
        lexInline(start, end)
    }

    /** The space after a list marker, then an optional check box */
    private fun lexListItem(start: Int, end: Int) {
        // The marker regex required this space.
        tokens.add(Token.Space(" ", range(start, 1)))
        var i = start + 1
        // A box counts only right after the marker's space, as in "- [X] done".
        checkBoxRegex.matchAt(text, i)?.takeIf { it.range.last < end }?.let {
            val state = when (it.groupValues[1]) {
                " " -> Token.CheckBoxState.UNCHECKED
                "-" -> Token.CheckBoxState.PARTIAL
                else -> Token.CheckBoxState.CHECKED
            }
            tokens.add(Token.CheckBox(state, it.value, range(i, it.value.length)))
            i += it.value.length
        }
        lexInline(i, end)
    }

    /** Token starting at [i] that is not plain text, if any */
    private fun special(i: Int, end: Int, atWordStart: Boolean): Token? {
        // Matches must start at i and end before end, so no token crosses the line end.
        fun at(regex: Regex) = regex.matchAt(text, i)?.takeIf { it.range.last < end }
        return when (text[i]) {
            '<' -> at(timestampRegex)?.let { Token.Timestamp(it.value, range(i, it.value.length)) }
            '[' -> at(timestampRegex)?.let { Token.Timestamp(it.value, range(i, it.value.length)) }
                ?: at(linkRegex)?.let { Token.Link(it.value, range(i, it.value.length)) }
            '#' -> if (!atWordStart) null else at(hashRegex)?.let {
                // Empty parentheses still give a value, so "#w()" is a metric with value "".
                val value = it.groups[2]?.value
                if (value == null) {
                    Token.HashTag(it.groupValues[1], it.value, range(i, it.value.length))
                } else {
                    Token.HashMetric(it.groupValues[1], value, it.value, range(i, it.value.length))
                }
            }
            'h' -> if (!atWordStart) null else at(plainLinkRegex)?.let { Token.Link(it.value, range(i, it.value.length)) }
            else -> null
        }
    }

    // Splits the text into words, spaces, tabs and special tokens. A word ends at whitespace or
    // where a special token starts.
    private fun lexInline(start: Int, end: Int) {
        var wordStart = -1
        var i = start
        fun flush() {
            if (wordStart < 0) return
            val word = text.substring(wordStart, i)
            tokens.add(
                if (word == "SCHEDULED:" || word == "DEADLINE:") {
                    // The keyword's name is the word without its colon.
                    Token.PlanningKeyword(word.dropLast(1), word, range(wordStart, word.length))
                } else {
                    Token.Text(word, range(wordStart, word.length))
                }
            )
            wordStart = -1
        }
        while (i < end) {
            val c = text[i]
            if (c == ' ' || c == '\t') {
                flush()
                tokens.add(if (c == ' ') Token.Space(" ", range(i, 1)) else Token.Tab("\t", range(i, 1)))
                i++
                continue
            }
            // '#' and 'h' count only at a word start, so "a#b" stays text, but '<' and '[' may
            // split a word.
            val tok = special(i, end, wordStart < 0)
            if (tok != null) {
                flush()
                tokens.add(tok)
                // Continues at the token's exclusive end.
                i = tok.range.second
                continue
            }
            if (wordStart < 0) wordStart = i
            i++
        }
        // Emits the last word when the span ends inside it.
        flush()
    }
}
