/*
 * Tests the profile view model's edit operations directly, without the UI. Each case writes the
 * fixed Org text BASE to a file under the documents root, loads it through a document URI, runs
 * one or more operations and compares the model's text buffer with BASE after a single substring
 * replacement. Passing cases require a successful Result and the expected text. Failing cases
 * require the exact error message and an unchanged buffer. One test also waits for the buffer to
 * be written back to the file.
 */
package xyz.evvivio.harp.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.manualFileKitCoreInitialization
import java.io.File
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.evvivio.harp.data.Asset
import xyz.evvivio.harp.data.Document
import xyz.evvivio.harp.data.FileUnderDir
import xyz.evvivio.harp.data.JournalEntry
import xyz.evvivio.harp.data.Metric
import xyz.evvivio.harp.data.MetricValue
import xyz.evvivio.harp.data.Source
import xyz.evvivio.harp.data.appContext
import xyz.evvivio.harp.data.bodyTextToChunks
import xyz.evvivio.harp.data.profileOf
import xyz.evvivio.harp.host.LocalDocumentsProvider

/**
 * Each constant ends in a newline so the pieces join into BASE, and the tests replace these exact
 * substrings to build the expected text.
 */
private const val METRIC = "*** Weight\n:PROPERTIES:\n:TAG_ID: weight\n:UNIT: kg\n:RANGE: null-null\n:HEALTHY_RANGE: null-null\n:END:\n"
private const val E1 = "*** [2024-03-05 Tue 09:30]\n:PROPERTIES:\n:ID: e-1\n:END:\nFirst #a\n"
private const val D1 = "** Report\n:PROPERTIES:\n:ID: d-1\n:DATE: [2024-03-02 Sat 11:00]\n:END:\n"
/**
 * The text holds a preamble drawer and title, one metric, the journals Main (holding E1) and Diet,
 * and one document; Main comes first, so it is the selected journal and journals[0] in the tests.
 */
private const val BASE = ":PROPERTIES:\n:ID: p-1\n:HARP_TYPE: human\n:END:\n#+TITLE: Ann\n\n* Metadata\n** Sources\n\n** Metrics\n" +
    METRIC + "\n* Journals\n** Main\n" + E1 + "** Diet\n\n* Documents\n" + D1

@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    private lateinit var file: File

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        appContext = context
        // FileKit is initialized by hand with the test context so that PlatformFile can open
        // content URIs.
        FileKit.manualFileKitCoreInitialization(context)
        // The view model's flows run on the main dispatcher, which the test thread would block
        Dispatchers.setMain(Dispatchers.Unconfined)
        // Every case uses the same path; edit rewrites it with BASE each time, so the cases do not
        // depend on one another.
        file = File(File(LocalDocumentsProvider.root, "vm").apply { mkdirs() }, "ann.org")
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    /** Load the profile file as the profile screen does, apply [op] and return its result with the new text. */
    private fun edit(op: suspend ProfileViewModel.() -> Result<Unit>): Pair<Result<Unit>, String> = runBlocking {
        file.writeText(BASE)
        val model = ProfileViewModel()
        model.loadProfile(FileUnderDir.Direct(PlatformFile(LocalDocumentsProvider.documentUri(file))), null)
        val result = model.op()
        // No write back to the file after the test
        model.viewModelScope.cancel()
        // buffer holds the model's current Org text after op, whether or not it has reached the
        // file yet.
        result to model.buffer.value!!
    }

    /**
     * getOrThrow rethrows a failure so the test reports its cause; for example, check("** Diet",
     * "** Food") expects BASE with just that one heading renamed.
     */
    private fun check(from: String, to: String, op: suspend ProfileViewModel.() -> Result<Unit>) {
        val (result, text) = edit(op)
        result.getOrThrow()
        assertEquals(BASE.replace(from, to), text)
    }

    /**
     * Comparing with BASE shows that a failing operation leaves no partial edit behind.
     */
    private fun fails(message: String, op: suspend ProfileViewModel.() -> Result<Unit>) {
        val (result, text) = edit(op)
        assertEquals(message, result.exceptionOrNull()?.message)
        assertEquals(BASE, text)
    }

    /**
     * Builds an entry at a fixed time with no tags or metric values, and its body is parsed from
     * plain text; entry2 is the expected Org text for entry("e-2", "Second #b").
     */
    private fun entry(uuid: String, body: String) =
        JournalEntry(LocalDateTime(2024, 3, 6, 8, 0), uuid, emptyList(), emptyList(), bodyTextToChunks(body).getOrThrow(), emptyList(), false)

    private val entry2 = "*** [2024-03-06 Wed 08:00]\n:PROPERTIES:\n:ID: e-2\n:END:\nSecond #b"

    @Test
    fun loadsProfileAndWritesEditsBackToTheFile() = runBlocking {
        file.writeText(BASE)
        val model = ProfileViewModel()
        val profile = model.loadProfile(FileUnderDir.Direct(PlatformFile(LocalDocumentsProvider.documentUri(file))), null)!!
        // Journals come back in file order.
        assertEquals(listOf("Main", "Diet"), profile.journals.map { it.name })
        // With no other choice made, the first journal is the selected one.
        assertEquals("Main", model.selectedJournal.value?.name)

        model.addJournal("Sleep").getOrThrow()
        // A new journal goes directly under the Journals heading, before Main, followed by two
        // blank lines: "** Sleep\n\n\n".
        val expected = BASE.replace("* Journals\n", "* Journals\n** Sleep\n\n\n")
        assertEquals(expected, model.buffer.value)
        // Written to the file once the edits pause
        withTimeout(5000) { while (file.readText() != expected) delay(50) }
        // Cancelling the scope stops any later save once the check has passed.
        model.viewModelScope.cancel()
    }

    @Test
    fun journalEdits() {
        check("** Diet", "** Food") { renameJournal("Diet", "Food") }
        // Deleting Main removes its heading together with its entry E1.
        check("** Main\n$E1", "") { deleteJournal("Main") }
        // Making Diet the default moves it to the first position under Journals; Main's block
        // follows with an extra newline, and Diet gets blank lines after it.
        check("** Main\n$E1** Diet\n", "** Diet\n\n\n** Main\n$E1\n") { setDefaultJournal("Diet") }
        // An edit right after another one works on the other's text (a long entry takes a while to parse)
        val long = List(20_000) { "word" }.joinToString(" ")
        // The new entry goes first under Main, ahead of E1, with two blank lines after it, and the
        // rename still applies on top of it.
        check("** Main\n$E1** Diet", "** Main\n${entry2.replace("Second #b", long)}\n\n\n$E1** Food") {
            // getOrThrow ends the block if the add fails, so the rename never runs on unchanged
            // text.
            addJournalEntry("Main", entry("e-2", long)).getOrThrow()
            renameJournal("Diet", "Food")
        }
        // Each operation reports its own message, and all three leave BASE untouched.
        fails("Journal 'Diet' already exists, pick another name") { addJournal("Diet") }
        fails("Unable to find journal Nope") { deleteJournal("Nope") }
        fails("Journal 'Nope' not found") { setDefaultJournal("Nope") }
    }

    @Test
    fun entryEdits() {
        // An entry added to the empty Diet journal goes right under its heading, followed by two
        // blank lines.
        check("** Diet\n", "** Diet\n$entry2\n\n\n") { addJournalEntry("Diet", entry("e-2", "Second #b")) }
        check(E1, E1.replace("First #a", "Changed") + "\n\n") {
            // The edited entry replaces E1 in place with its new body, and two blank lines follow
            // it.
            editJournalEntry("Main", "e-1", profile.value!!.journals[0].entries[0].copy(tags = emptyList(), body = bodyTextToChunks("Changed").getOrThrow()))
        }
        check(E1, "") { deleteJournalEntry(profile.value!!.journals[0].entries[0]) }
        // A move and an edit that names another journal give the same text: E1 leaves Main and
        // lands under Diet.
        check("$E1** Diet\n", "** Diet\n$E1\n\n") { moveJournalEntry(profile.value!!.journals[0].entries[0], "Diet") }
        check("$E1** Diet\n", "** Diet\n$E1\n\n") { editJournalEntry("Diet", "e-1", profile.value!!.journals[0].entries[0]) }
        // An unknown entry ID fails by ID before anything is removed.
        fails("Unable to find section with id e-9") { deleteJournalEntry(entry("e-9", "")) }
        fails("Journal not found") { addJournalEntry("Nope", entry("e-2", "x")) }

        val datetime = LocalDateTime(2024, 3, 8, 7, 0)
        val (result, text) = edit { quickAddMetricValue("weight", 72.5f, datetime, "Diet") }
        result.getOrThrow()
        // The new entry's uuid is generated, so the text is parsed back and the entry is compared
        // by structure; journals[1] is Diet.
        val added = profileOf(text).getOrThrow().journals[1].entries.single()
        // The metric value carries the uuid of the entry that holds it.
        assertEquals(listOf(MetricValue("weight", datetime, 72.5f, added.uuid)), added.metricValues)
    }

    @Test
    fun documentAndMetricEdits() {
        val doc = Document("Scan", LocalDateTime(2024, 3, 7, 8, 0), "d-2", emptyList(), Source("lab", ""), listOf(Asset("s.png", null, null)), emptyList(), null, false)
        // The serialized document lists SOURCE and then the attachment link in its drawer,
        // followed by two blank lines.
        val docText = "** Scan\n:PROPERTIES:\n:ID: d-2\n:DATE: [2024-03-07 Thu 08:00]\n:SOURCE: lab\n:ATTACHMENTS: [[attachment:s.png]]\n:END:\n\n\n"
        check("* Documents\n", "* Documents\n$docText") { addDocument(doc) }
        // Editing d-1 rewrites that document at its place in the text.
        check(D1, docText.replace("d-2", "d-1")) { editDocument("d-1", doc.copy(uuid = "d-1")) }
        check(D1, "") { deleteDocument(profile.value!!.documents[0]) }
        fails("Unable to find section with id d-9") { editDocument("d-9", doc) }

        val heart = Metric("hr", "Heart", "bpm", listOf("cardio"), 40f to null, null to null)
        // The range pair (40f, null) is written as "40.0-null", and the tag follows the padded
        // title as ":cardio:".
        val heartText = "*** Heart    :cardio:\n:PROPERTIES:\n:TAG_ID: hr\n:UNIT: bpm\n:RANGE: 40.0-null\n:HEALTHY_RANGE: null-null\n:END:\n\n\n"
        check("** Metrics\n", "** Metrics\n$heartText") { addMetric(heart) }
        // Reusing the id "weight" replaces the existing metric in place instead of adding one; the
        // replacement ends with one newline fewer than an added metric.
        check(METRIC, heartText.replace("hr", "weight").dropLast(1)) { addOrEditMetric(heart.copy(id = "weight")) }
    }

    @Test
    fun selectionEdits() {
        // One deleteSelection call removes both the selected entry and the selected document.
        check("$E1** Diet\n\n* Documents\n$D1", "** Diet\n\n* Documents\n") {
            selectJournalEntry("e-1")
            selectDocument("d-1")
            deleteSelection()
        }
        // Moving the selection puts E1 under Diet, followed by three newlines.
        check("$E1** Diet\n", "** Diet\n$E1\n\n\n") {
            selectJournalEntry("e-1")
            moveSelectedJournalEntries("Diet")
        }
        // An unknown ID in the selection makes the whole delete fail, and the buffer stays at
        // BASE.
        fails("Unable to find section with id e-9") {
            selectJournalEntry("e-9")
            deleteSelection()
        }
    }
}
