/*
 * Pins the Org parser's output on small texts: OrgLexer tokenizes a string, and parse builds a
 * document from a preamble and nested heading sections. The cases cover heading levels, tags,
 * priority, planning stamps and property drawers, along with inline links, hash tags, metric tags
 * and timestamps, lists and blocks. They also show how unterminated drawers and blocks and
 * impossible dates fall back to plain text. The last two tests check that each token carries its
 * source range, so a caller can cut a section, or insert under a heading, by plain string slicing
 * and then parse again.
 */
package xyz.evvivio.orgmode

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import xyz.evvivio.orgmode.lexer.OrgLexer

class OrgParserTest {
    /**
     * parse returns null when it fails, and every text here is expected to parse.
     */
    private fun doc(text: String) = parse(OrgLexer(text).tokenize())!!

    /**
     * Titles keep the spaces around them in the source, so comparisons trim.
     */
    private fun OrgLine.str() = plainText().trim()

    /**
     * The helper searches only direct child sections and throws if none has the title.
     */
    private fun OrgSection.sub(title: String) =
        body.filterIsInstance<OrgSection>().first { it.heading.title.str() == title }

    private fun OrgDocument.top(title: String) = content.first { it.heading.title.str() == title }

    /**
     * Joining token texts rebuilds the element's exact source, which the tests use to check that
     * nothing is dropped.
     */
    private fun OrgElem.text() = tokens.joinToString("") { it.text }

    @Test
    fun headingsNestWithTagsPriorityPlanningAndProperties() {
        val text = """
            |* Metadata
            |** Metrics
            |*** Weight    :body:health:
            |:PROPERTIES:
            |:TAG_ID: weight
            |:END:
            |* Reminders
            |** [#A] Vet visit :cat:
            |SCHEDULED: <2024-03-01 Fri 10:30 .+1w> DEADLINE: [2024-03-05 Tue]
            |:PROPERTIES:
            |:ID: r1
            |:END:
            |Bring the card.
            |** Broken
            |:PROPERTIES:
            |:ID: r2
        """.trimMargin()
        val d = doc(text)
        // content holds only the level-1 sections; deeper headings nest in their bodies.
        assertEquals(listOf("Metadata", "Reminders"), d.content.map { it.heading.title.str() })

        val weight = d.top("Metadata").sub("Metrics").sub("Weight")
        assertEquals(3, weight.heading.level.level)
        assertEquals(listOf("body", "health"), weight.heading.tags?.tags)
        assertEquals("weight", weight.heading.properties?.map?.get("TAG_ID")?.str())
        // The title's own text is "Weight" even though the line reads "Weight    :body:health:":
        // the padding and the tags belong to other parts of the heading.
        assertEquals("Weight", weight.heading.title.text())

        val vet = d.top("Reminders").sub("Vet visit")
        assertEquals('A', vet.heading.priority?.priority)
        assertEquals(listOf("cat"), vet.heading.tags?.tags)
        val scheduled = vet.heading.planningInfo?.scheduled!!
        assertEquals(LocalDate(2024, 3, 1), scheduled.date)
        assertEquals(LocalTime(10, 30), scheduled.time)
        assertTrue(scheduled.isActive)
        // The repeater is kept as its raw text.
        assertEquals(".+1w", scheduled.repeater)
        val deadline = vet.heading.planningInfo.deadline!!
        // A deadline in square brackets is inactive, and a date with no time has a null time and
        // repeater.
        assertEquals(listOf(LocalDate(2024, 3, 5), null, false, null), listOf(deadline.date, deadline.time, deadline.isActive, deadline.repeater))
        assertEquals("r1", vet.heading.properties?.map?.get("ID")?.str())
        // The heading ends after its drawer; the body holds the rest
        assertTrue(text.substring(0, vet.heading.tokens.last().range.second).endsWith("r1\n:END:"))
        // The body paragraph keeps its trailing newline.
        assertEquals(listOf("Bring the card.\n"), vet.body.map { it.text() })

        // A drawer without :END: is no drawer: it stays in the body
        val broken = d.top("Reminders").sub("Broken")
        assertNull(broken.heading.properties)
        // The drawer lines come back exactly as written, with no trailing newline because the text
        // ends there.
        assertEquals(":PROPERTIES:\n:ID: r2", broken.body.joinToString("") { it.text() })
    }

    @Test
    fun inlineElementsOfAParagraph() {
        val line = "See [[https://orgmode.org][org]] or https://example.com/a. Scan [[attachment:scan.pdf]] #cat C#x #weight(72.5) on <2024-01-05 Fri>\n"
        val p = doc("* J\n$line").content[0].body.single() as OrgChunk.OrgParagraph
        assertEquals(line, p.text())
        // Both the paragraph and the concatenation of its items reproduce the whole line, trailing
        // newline included.
        assertEquals(line, p.items.joinToString("") { it.text() })
        val special = p.items.filter { it !is OrgInlineElem.Text }
        assertEquals(
            listOf(
                OrgInlineElem.Link("https", "//orgmode.org", special[0].tokens),
                OrgInlineElem.Link("https", "//example.com/a", special[1].tokens),
                OrgInlineElem.Link("attachment", "scan.pdf", special[2].tokens),
                OrgInlineElem.HashTag("cat", special[3].tokens),
                OrgInlineElem.HashMetric("weight", "72.5", special[4].tokens),
            ),
            special.take(5)
        )
        val stamp = special[5] as OrgInlineElem.DTStamp
        assertEquals(listOf(LocalDate(2024, 1, 5), null, true), listOf(stamp.date, stamp.time, stamp.isActive))
        // Six special items, not seven: "C#x" has a letter before the hash, so it stays text.
        assertEquals(6, special.size)
        // An impossible date stays text
        assertTrue(doc("* J\n<2024-13-45 Fri>\n").content[0].body.flatMap { (it as OrgChunk.OrgParagraph).items }.all { it is OrgInlineElem.Text })
    }

    @Test
    fun listsNestByIndentAndCarryCheckBoxes() {
        val body = doc(
            """
            |* J
            |- one
            |  - nested a
            |  - nested b
            |- [X] two
            |1. first
            |2. [ ] second
            |after
            """.trimMargin()
        ).content[0].body
        val unordered = body[0] as OrgList.OrgUnorderedList
        assertEquals(OrgUnorderedListMarker.DASH, unordered.markerStyle)
        assertEquals(2, unordered.items.size)
        // The indented items form a list inside the first item's content.
        val nested = unordered.items[0].content.filterIsInstance<OrgList.OrgUnorderedList>().single()
        assertEquals(listOf("nested a\n", "nested b\n"), nested.items.map { it.content[0].text() })
        assertNull(unordered.items[0].checkbox)
        // "[X]" gives CHECKED, and an item with no box has a null checkbox.
        assertEquals(OrgListCheckState.CHECKED, unordered.items[1].checkbox)

        val ordered = body[1] as OrgList.OrgOrderedList
        assertEquals(OrgOrderedListMarker.PERIOD, ordered.markerStyle)
        // The "1." style gives PERIOD, and "[ ]" gives UNCHECKED.
        assertEquals(listOf(null, OrgListCheckState.UNCHECKED), ordered.items.map { it.checkbox })
        // The last item's paragraph runs on over the unindented line
        assertEquals(2, body.size)
        // The item text starts right after the check box, with its leading space.
        assertEquals(" second\nafter", ordered.items[1].content[0].text())
        // A check box alone on its line keeps its state
        assertEquals(OrgListCheckState.CHECKED, (doc("* J\n- [X]\n- b\n").content[0].body[0] as OrgList.OrgUnorderedList).items[0].checkbox)
        // Text indented under an item after a blank line stays in the item
        val items = (doc("* J\n- a\n\n  more\n- b\n").content[0].body[0] as OrgList.OrgUnorderedList).items
        assertEquals(2, items.size)
        assertTrue("more" in items[0].text())
    }

    @Test
    fun blocks() {
        val body = doc(
            """
            |* J
            |#+NAME: hello
            |#+BEGIN_SRC kotlin -n :results output
            |println("hi")
            |#+END_SRC
            |#+begin_quote
            |Quoted #tag
            |#+end_quote
            |#+BEGIN_VERSE
            |never ended
            """.trimMargin()
        ).content[0].body
        val src = body[0] as OrgBlock.OrgSourceBlock
        assertEquals(
            OrgBlock.OrgSourceBlock("kotlin", listOf("-n"), listOf(":results output"), "println(\"hi\")\n", "hello", src.tokens),
            src
        )
        val quote = body[1] as OrgBlock.OrgQuoteBlock
        val para = quote.body.single() as OrgChunk.OrgParagraph
        // Inline parsing also runs inside a quote block: items[1] is the tag that follows "Quoted
        // ".
        assertEquals(OrgInlineElem.HashTag("tag", para.items[1].tokens), para.items[1])
        // An unterminated block is read as text
        assertTrue(body.drop(2).all { it is OrgChunk.OrgParagraph })
        // The unterminated block's lines come back exactly as written.
        assertEquals("#+BEGIN_VERSE\nnever ended", body.drop(2).joinToString("") { it.text() })
    }

    @Test
    fun preambleHoldsPropertiesAndTitle() {
        val d = doc(":PROPERTIES:\n:ID: abc\n:HARP_TYPE: cat\n:END:\n#+AUTHOR: me\n#+TITLE: Tom\n\n* Metadata\n")
        // The preamble drawer keeps its values in file order.
        assertEquals(listOf("abc", "cat"), d.preamble.properties!!.map.values.map { it.str() })
        assertEquals("Tom", d.preamble.title.str())
        // Keywords such as #+AUTHOR do not create sections; the only section is Metadata.
        assertEquals(1, d.content.size)

        val bare = doc("Some text\n")
        assertNull(bare.preamble.properties)
        // Text with no drawer or #+TITLE gives an empty title, and text before the first heading
        // adds no sections.
        assertEquals("", bare.preamble.title.str())
        assertTrue(bare.content.isEmpty())
    }

    private val journals = """
        |* Journals
        |** Main
        |*** Entry one
        |:PROPERTIES:
        |:ID: e1
        |:END:
        |Text one
        |
        |*** Entry two
        |:PROPERTIES:
        |:ID: e2
        |:END:
        |** Other
        |* Documents
    """.trimMargin()

    @Test
    fun cuttingASectionByItsTokenRange() {
        val entry = doc(journals).top("Journals").sub("Main").sub("Entry one")
        // A section's tokens run from its heading to the next heading, so the cut also removes the
        // blank line after "Text one".
        val cut = journals.take(entry.tokens.first().range.first) + journals.substring(entry.tokens.last().range.second)
        assertEquals(journals.replace("*** Entry one\n:PROPERTIES:\n:ID: e1\n:END:\nText one\n\n", ""), cut)

        val d = doc(cut)
        // The remaining text parses again with Entry two as the only child of Main.
        assertEquals(listOf("Entry two"), d.top("Journals").sub("Main").body.map { (it as OrgSection).heading.title.str() })
        assertEquals(listOf("Journals", "Documents"), d.content.map { it.heading.title.str() })

        // The last section runs to the end of the text
        val documents = d.top("Documents")
        // The last section ends where the text ends, here with no newline after "* Documents".
        assertEquals("* Documents", cut.substring(documents.tokens.first().range.first, documents.tokens.last().range.second))
    }

    @Test
    fun insertingUnderAHeadingByItsTokenRange() {
        fun insertUnder(text: String, section: OrgSection, inserted: String): String {
            // The heading's last token ends its line, or its drawer when it has one, just before
            // the newline.
            val at = section.heading.tokens.last().range.second
            // For "* Journals" the result reads "* Journals\n** New\n\n\n** Main", where the final
            // newline is the original one.
            return text.take(at) + "\n" + inserted + "\n\n" + text.substring(at)
        }

        val journalsSection = doc(journals).top("Journals")
        val withJournal = doc(insertUnder(journals, journalsSection, "** New"))
        // The inserted heading becomes the first child, ahead of the existing journals.
        assertEquals(listOf("New", "Main", "Other"), withJournal.top("Journals").body.map { (it as OrgSection).heading.title.str() })

        val entryTwo = doc(journals).top("Journals").sub("Main").sub("Entry two")
        val withNote = doc(insertUnder(journals, entryTwo, "Note")).top("Journals").sub("Main").sub("Entry two")
        assertEquals("e2", withNote.heading.properties?.map?.get("ID")?.str())
        // The insertion comes after the drawer, so the ID stays with the heading and the note
        // becomes the first body element.
        assertEquals("Note\n", withNote.body[0].text())
    }
}
