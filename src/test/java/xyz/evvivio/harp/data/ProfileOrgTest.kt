/*
 * Checks that profile org text is lexed, parsed and turned into a Profile with the expected
 * fields. A full sample profile is checked field by field, and cutting single lines from it must
 * give specific error messages. Formatted journals, documents and metrics spliced into a new
 * profile text must read back equal. Helpers that split body text, find attachment names and
 * collect tags are also checked.
 */
package xyz.evvivio.harp.data

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import xyz.evvivio.orgmode.lexer.OrgLexer
import xyz.evvivio.orgmode.parse

/**
 * Covers both journal stamp forms (with and without time), private and empty entries, a metric
 * with an open healthy range, a document with several attachments and a repeating reminder.
 */
const val FULL_PROFILE = """:PROPERTIES:
:ID: p-1
:HARP_TYPE: cat
:HARP_NAME: Tom
:END:
#+TITLE: Tom the cat

* Metadata
** Sources

** Metrics
*** Weight    :body:
:PROPERTIES:
:TAG_ID: weight
:UNIT: kg
:RANGE: 0.0-20.0
:HEALTHY_RANGE: 3.5-null
:END:

* Journals
** Main
*** [2024-03-05 Tue 09:30]    :ATTACH:
:PROPERTIES:
:ID: e-1
:END:
Ate well #food #weight(4.2) see [[attachment:scan.png]]
*** [2024-03-01 Fri 18:05]
:PROPERTIES:
:ID: e-2
:PRIVATE: t
:END:
Sleepy #mood
** Vet
*** [2024-02-10 Sat]    :clinic:
:PROPERTIES:
:ID: e-3
:END:

* Documents
** Blood test    :lab:
:PROPERTIES:
:ID: d-1
:DATE: [2024-03-02 Sat 11:00]
:SOURCE: city-lab
:ATTACHMENTS: [[attachment:report.pdf]] [[attachment:page 2.jpg]]
:END:
All normal #checkup #weight(4.0)

* Reminders
** Vaccine    :vet:
SCHEDULED: <2024-04-01 Mon 10:00 +1y>
:PROPERTIES:
:ID: r-1
:END:
"""

/**
 * A null parse fails the test at once, while conversion errors are returned in the Result.
 */
fun profileOf(text: String): Result<Profile> = fromOrgDocument(parse(OrgLexer(text).tokenize())!!)

class ProfileOrgTest {
    private fun body(text: String) = bodyTextToChunks(text).getOrThrow()

    @Test
    fun newProfileTextLoads() {
        val profile = profileOf(newProfileText("Jane Doe", "u-1", ProfileType.DOG)).getOrThrow()
        // A new profile holds no metrics, a single empty journal `Main`, and no documents or
        // reminders.
        assertEquals(Profile("u-1", "Jane Doe", Metadata(emptyList()), listOf(Journal("Main", emptyList())), emptyList(), emptyList(), ProfileType.DOG), profile)
    }

    @Test
    fun fullProfileLoads() {
        val profile = profileOf(FULL_PROFILE).getOrThrow()
        assertEquals(listOf("p-1", "Tom"), listOf(profile.uuid, profile.name))
        assertEquals(ProfileType.CAT, profile.type)
        // `0.0-20.0` reads as 0f to 20f, and `3.5-null` reads as 3.5f with no upper bound.
        assertEquals(listOf(Metric("weight", "Weight", "kg", listOf("body"), 0f to 20f, 3.5f to null)), profile.metadata.metrics)

        val (main, vet) = profile.journals
        assertEquals(listOf("Main", "Vet"), listOf(main.name, vet.name))
        val (e1, e2) = main.entries
        assertEquals(LocalDateTime(2024, 3, 5, 9, 30), e1.datetime)
        // Heading tags come first, then body hash tags; `#weight(4.2)` is a metric value carrying
        // the entry's datetime and ID, not a tag.
        assertEquals(listOf("ATTACH", "food"), e1.tags)
        assertEquals(listOf(MetricValue("weight", e1.datetime, 4.2f, "e-1")), e1.metricValues)
        // Only `attachment:` links become assets.
        assertEquals(listOf(Asset("scan.png", null, null)), e1.assets)
        assertEquals("Ate well #food #weight(4.2) see [[attachment:scan.png]]", chunksToText(e1.body))
        // `:PRIVATE: t` reads as a private entry.
        assertEquals(listOf("e-2", "mood", "true"), listOf(e2.uuid, e2.tags.single(), e2.isPrivate.toString()))
        // A stamp without time gives midnight, and an entry with no body has no tags, metrics or
        // assets of its own.
        assertEquals(JournalEntry(LocalDateTime(2024, 2, 10, 0, 0), "e-3", listOf("clinic"), emptyList(), emptyList(), emptyList(), false), vet.entries.single())

        val doc = profile.documents.single()
        assertEquals(listOf("Blood test", "d-1", "city-lab"), listOf(doc.name, doc.uuid, doc.source?.id))
        assertEquals(LocalDateTime(2024, 3, 2, 11, 0), doc.datetime)
        assertEquals(listOf("lab", "checkup"), doc.tags)
        // Both links of the ATTACHMENTS property are read, and the space in `page 2.jpg` is kept.
        assertEquals(listOf("report.pdf", "page 2.jpg"), doc.assets.map { it.fileName })
        assertEquals(listOf(MetricValue("weight", doc.datetime, 4.0f, "d-1")), doc.metricValues)
        assertEquals("All normal #checkup #weight(4.0)", doc.annotation!!.chunksToText())

        val reminder = profile.reminders.single()
        assertEquals(listOf("r-1", "Vaccine"), listOf(reminder.id, reminder.title))
        // `<… 10:00 +1y>` is active with a regular yearly repeater.
        assertEquals(Datetime(LocalDate(2024, 4, 1), LocalTime(10, 0), true, Repeater(RepetitionType.REGULAR, 1, TimeUnit.YEAR), null), reminder.scheduledStamp)
        // Expected in alphabetical order without duplicates; the heading tag ATTACH is not listed.
        assertEquals(listOf("body", "checkup", "clinic", "food", "lab", "mood", "vet"), profile.tags())
    }

    @Test
    fun fromOrgDocumentErrors() {
        // Loads the full profile with one piece of text removed and returns the failure message,
        // or null when it still loads.
        fun error(cut: String) = profileOf(FULL_PROFILE.replace(cut, "")).exceptionOrNull()?.message
        assertEquals("No Journals section found in document", error("* Journals\n"))
        assertEquals("No Documents section found in document", error("* Documents\n"))
        assertEquals("No Metadata section found in document", error("* Metadata\n"))
        assertEquals("No ID found for the document", error(":ID: p-1\n"))
        assertEquals("No journal found under Journals", profileOf(newProfileText("A", "u", ProfileType.HUMAN).replace("** Main\n", "")).exceptionOrNull()?.message)
    }

    @Test
    fun formatParseRoundTrips() {
        val entry = JournalEntry(LocalDateTime(2024, 1, 2, 7, 5), "e-9", listOf("ATTACH", "walk"), listOf(MetricValue("steps", LocalDateTime(2024, 1, 2, 7, 5), 4500f, "e-9")),
            body("Long walk #walk #steps(4500)\n- see [[attachment:map.png]]"), listOf(Asset("map.png", null, null)), true)
        val doc = Document("X-ray", LocalDateTime(2023, 12, 31, 23, 59), "d-9", listOf("ATTACH", "bones"), Source("clinic", ""),
            listOf(Asset("a b.png", null, null), Asset("c.pdf", null, null)), emptyList(), body("Fine #bones"), false)
        val bare = doc.copy(uuid = "d-8", datetime = LocalDateTime(2023, 1, 1, 0, 0), tags = emptyList(), source = null, assets = emptyList(), annotation = null, isPrivate = true)
        val metric = Metric("hr", "Heart rate", "bpm", listOf("heart"), 40f to null, 60f to 100f)
        // The splices rely on newProfileText containing the exact lines `** Metrics`, `** Main`
        // and `* Documents`.
        val text = newProfileText("R", "u-9", ProfileType.HUMAN)
            .replace("** Metrics\n", "** Metrics\n${metric.formatString()}\n")
            .replace("** Main\n", formatString(Journal("Main", listOf(entry))) + "\n" + formatString(Journal("Empty", emptyList())) + "\n")
            .replace("* Documents\n", "* Documents\n${formatString(doc)}\n${formatString(bare)}\n")
        val profile = profileOf(text).getOrThrow()
        // The empty journal survives the round trip as well.
        assertEquals(listOf(Journal("Main", listOf(entry)), Journal("Empty", emptyList())), profile.journals)
        assertEquals(listOf(doc, bare), profile.documents)
        assertEquals(listOf(metric), profile.metadata.metrics)
    }

    @Test
    fun bodyTextHelpers() {
        // A heading line inside body text makes the split fail.
        assertTrue(bodyTextToChunks("text\n* heading").isFailure)
        assertEquals(listOf("a.pdf", "b c.png"), "see [[attachment:a.pdf]] [[file:x.txt]]\n- [[attachment:b c.png]]".attachmentFileNamesFromText())
        assertEquals(listOf("x", "y"), body("#x and #y").flatMap { chunkToTags(it) })
        // A document without a DATE property is left out without an error, so the profile still
        // loads with no documents.
        assertNull(profileOf(FULL_PROFILE.replace(":DATE: [2024-03-02 Sat 11:00]\n", "")).getOrThrow().documents.firstOrNull())
    }
}
