/*
 * Parses org-mode blocks between #+BEGIN_ and #+END_ lines into typed OrgBlock values. The block's
 * kind decides what it holds. Kinds in chunkBlocks have their bodies parsed again into chunks
 * through parseChunks, and all other kinds keep the raw body text. Source blocks also split their
 * header into a language, switches and header arguments. Failures are returned as parsing errors
 * rather than thrown, which lets parseChunk fall back to a paragraph.
 */
package xyz.evvivio.orgmode

import xyz.evvivio.orgmode.core.ParsingResult
import xyz.evvivio.orgmode.core.parsingError
import xyz.evvivio.orgmode.lexer.Token

/**
 * Block kinds whose bodies hold nested org content. Every other kind stores its body as text.
 */
private val chunkBlocks = setOf("CENTER", "PAGE_INTRO", "QUOTE", "ASIDE", "EDITS", "VIDEO")

/** Kind of a block: its name, or for `#+BEGIN_EXPORT html` and `latex` the exported language */
private fun blockKind(start: Token.BlockStart, header: List<String>): String =
    if (start.name == "EXPORT") header.firstOrNull()?.uppercase() ?: "" else start.name

/** Header of a source block: language, then switches (`-n`) and header arguments (`:results output`) */
private fun sourceHeader(header: List<String>): Triple<String, List<String>, List<String>> {
    val switches = mutableListOf<String>()
    val headerArgs = mutableListOf<String>()
    for (word in header.drop(1)) {
        when {
            word.startsWith(":") -> headerArgs.add(word)
            // A word without a colon that follows a header argument is that argument's value and
            // is appended to it. For example, [python, -n, :results, output] gives switches [-n]
            // and arguments [":results output"].
            headerArgs.isNotEmpty() -> headerArgs[headerArgs.lastIndex] += " $word"
            else -> switches.add(word)
        }
    }
    // An empty header gives an empty language.
    return Triple(header.firstOrNull() ?: "", switches, headerArgs)
}

/** `#+BEGIN_…` … `#+END_…`, with an optional `#+NAME:` line before it */
internal fun parseBlock(toks: List<Token>, pos: Int): ParsingResult<OrgChunk> {
    var i = pos
    var name: String? = null
    // A #+NAME: line may come before the block. Its trimmed text becomes the name, and parsing
    // continues on the next line.
    if ((toks[i] as? Token.Keyword)?.key == "NAME") {
        val nameLine = parseOrgLine(toks, i + 1) as ParsingResult.Success
        name = nameLine.output.plainText().trim()
        i = nameLine.nextPos
    }
    // Anything here other than a block start is a parse error, including a NAME line not followed
    // by a block.
    val start = toks[i] as? Token.BlockStart ?: return parsingError("Expected #+BEGIN_", listOf(toks[i]))
    // The header is the rest of the start line, split on whitespace. For example, "#+BEGIN_SRC
    // python -n" gives [python, -n].
    val headerEnd = lineEnd(toks, i)
    val header = toks.subList(i + 1, headerEnd).joinToString("") { it.text }.trim()
        .split(Regex("\\s+")).filter { it.isNotEmpty() }
    // A start line that ends at end of input has no room for a body or an end line.
    if (toks[headerEnd] is Token.EOF) return parsingError("Block without #+END_", listOf(start))
    val bodyStart = headerEnd + 1
    val kind = blockKind(start, header)

    var chunks: List<OrgChunk> = emptyList()
    var endAt = bodyStart
    if (kind in chunkBlocks) {
        // Nested parsing stops at an end line of any name. The check below then requires that end
        // line's name to match the start.
        val res = parseChunks(toks, bodyStart) { it is Token.BlockEnd }
        chunks = res.output
        endAt = res.nextPos
    } else {
        // A raw body scans forward to the end line with the same name. It stops early at a heading
        // or at end of input.
        while (toks[endAt] !is Token.EOF && toks[endAt] !is Token.HeadingStars &&
            (toks[endAt] as? Token.BlockEnd)?.name != start.name) endAt++
    }
    // A missing or mismatched end line is an error, for example #+BEGIN_QUOTE closed by #+END_SRC.
    if ((toks[endAt] as? Token.BlockEnd)?.name != start.name) return parsingError("Block without #+END_", listOf(start))

    val lineBreak = lineEnd(toks, endAt)
    // The line break after the end line is consumed, so the next parse starts on a fresh line. At
    // end of input, parsing stops on EOF instead.
    val next = if (toks[lineBreak] is Token.LineBreak) lineBreak + 1 else lineBreak
    // Tokens start at pos, so an optional NAME line stays part of the block.
    val tokens = toks.subList(pos, next).toList()
    // The body joins the tokens between the start and end lines exactly as written. Chunk-holding
    // kinds do not use it.
    val body = toks.subList(bodyStart, endAt).joinToString("") { it.text }
    // For EXPORT, the kind is the uppercased language, so "html" maps to HTML. Only HTML and SRC
    // blocks keep the name.
    val block = when (kind) {
        "CENTER" -> OrgBlock.OrgCenterBlock(chunks, tokens)
        "PAGE_INTRO" -> OrgBlock.OrgPageIntroBlock(chunks, tokens)
        "QUOTE" -> OrgBlock.OrgQuoteBlock(chunks, tokens)
        "ASIDE" -> OrgBlock.OrgAsideBlock(chunks, tokens)
        "EDITS" -> OrgBlock.OrgEditsBlock(chunks, tokens)
        "VIDEO" -> OrgBlock.OrgVideoBlock(chunks, tokens)
        "HTML" -> OrgBlock.OrgHTMLBlock(body, name, tokens)
        "EXAMPLE" -> OrgBlock.OrgExampleBlock(body, tokens)
        "VERSE" -> OrgBlock.OrgVerseBlock(body, tokens)
        "COMMENT" -> OrgBlock.OrgCommentBlock(body, tokens)
        "LATEX" -> OrgBlock.OrgLaTeXBlock(body, tokens)
        "SRC" -> sourceHeader(header).let { (language, switches, headerArgs) ->
            OrgBlock.OrgSourceBlock(language, switches, headerArgs, body, name, tokens)
        }
        else -> return parsingError("Unknown block ${start.name}", listOf(start))
    }
    return ParsingResult.Success(block, next)
}
