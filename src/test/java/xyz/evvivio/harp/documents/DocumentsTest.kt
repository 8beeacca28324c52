/*
 * UI tests for a profile's Documents section, driving MainActivity through a Compose rule under
 * Robolectric. Prepare stores ann.org with two documents and uses PDFBox to write a PNG and a PDF
 * into the first document's data directory. Each test navigates by text and content descriptions,
 * answers file pickers with LocalDocumentsProvider URIs, and then reads ann.org and the data files
 * back. Writes happen off the test thread and may be debounced, so checks go through settle or
 * waitForText, which poll while the main looper advances. The OCR tests also need a Tesseract
 * English model copied from the host system.
 */
package xyz.evvivio.harp.documents

import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.rendering.PDFRenderer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xyz.evvivio.harp.MainActivity
import xyz.evvivio.harp.Prepare
import xyz.evvivio.harp.answerPicker
import xyz.evvivio.harp.host.LocalDocumentsProvider
import xyz.evvivio.harp.openProfile
import xyz.evvivio.harp.profileText
import xyz.evvivio.harp.storageFile
import xyz.evvivio.harp.storeProfile
import xyz.evvivio.harp.waitForText

/**
 * Report's ID d1report puts its files under data/d1/report, the same first-two-characters split
 * that addDocumentWithImage checks for new documents. Report carries the later DATE, so it is
 * listed first, which menu() relies on. Other has no attachments.
 */
private const val DOCS = "* Metadata\n** Sources\n** Metrics\n* Journals\n** Main\n* Documents\n" +
    "** Report\n:PROPERTIES:\n:ID: d1report\n:DATE: [2024-03-02 Sat 11:00]\n" +
    ":ATTACHMENTS: [[attachment:scan.png]] [[attachment:page.pdf]]\n:END:\n" +
    "** Other\n:PROPERTIES:\n:ID: d2other\n:DATE: [2024-03-01 Fri 10:00]\n:END:\n"

/** A one-page PDF showing [words], saved as [pdf] and, rendered, as the image [png]. */
private fun writeWords(words: String, pdf: File? = null, png: File? = null) = PDDocument().use { doc ->
    val page = PDPage(PDRectangle(420f, 90f)).also(doc::addPage)
    PDPageContentStream(doc, page).use {
        it.beginText()
        it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 26f)
        // Baseline 35 points up on a 90-point-high page with a 26-point font keeps the line inside
        // the page, so the rendered image contains the whole words for OCR.
        it.newLineAtOffset(20f, 35f)
        it.showText(words)
        it.endText()
    }
    // Either output, both or neither: a null file skips that step.
    pdf?.let { doc.save(it) }
    // Renders page 0 at 150 DPI, so the PNG is a bitmap and its words can only be found by OCR.
    png?.let { ImageIO.write(PDFRenderer(doc).renderImageWithDPI(0, 150f), "png", it) }
}

@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Lazy, so storageFile runs on first use inside Prepare or a test, not when the test class is
     * constructed.
     */
    private val profile by lazy { storageFile("ann.org") }
    private val scan by lazy { storageFile("data/d1/report/scan.png") }
    /**
     * Sits beside scan in the same document directory, as DOCS' ATTACHMENTS line expects.
     */
    private val page by lazy { File(scan.parentFile, "page.pdf") }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(Prepare {
        storeProfile("ann.org", profileText("Ann", DOCS))
        // The directory must exist before either writeWords call saves into it.
        scan.parentFile!!.mkdirs()
        writeWords("Cholesterol normal", png = scan)
        writeWords("Vitamin deficiency", pdf = page)
    }).around(compose)

    /** Waits for [until] while the app's background jobs and delayed work (the debounced file write) run. */
    private fun settle(until: () -> Boolean) = compose.waitUntil(30_000) {
        // Each poll moves the main looper on by one simulated second, so delayed work scheduled on
        // it falls due. waitUntil gives up after 30 seconds of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        until()
    }

    /**
     * Counts matches instead of asserting one, so it returns false rather than throwing when the
     * text is absent.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openDocuments() {
        compose.openProfile("Ann")
        compose.onNodeWithText("Documents").performClick()
    }

    /** Picks [item] from the menu of the first (newest) document. */
    private fun menu(item: String) {
        // Index 0 is the first Options button, which belongs to Report as the newest document.
        compose.onAllNodesWithContentDescription("Options")[0].performClick()
        compose.onNodeWithText(item).performClick()
    }

    private fun pick(button: String, file: File) {
        // Scrolls first because the button may be below the visible form. answerPicker then
        // delivers the file's URI as the picker's result.
        compose.onNodeWithText(button).performScrollTo().performClick()
        answerPicker(compose.activity, LocalDocumentsProvider.documentUri(file))
        compose.waitForIdle()
    }

    /**
     * Matches the editable Title field only, not other nodes that merely show the word.
     */
    private val titleField = hasSetTextAction() and hasText("Title")

    @Test
    fun addDocumentWithImage() {
        val photo = storageFile("photo.png").also { writeWords("x", png = it) }
        openDocuments()
        compose.onNodeWithContentDescription("Add document").performClick()
        compose.onNode(titleField).performTextInput("Invoice")
        pick("Attach files", photo)
        compose.onNodeWithText("Save").performScrollTo().performClick()
        // Waits for both the written heading and the list showing it, so the later reads see a
        // finished save.
        settle { "** Invoice" in profile.readText() && shown("Invoice") }
        val uuid = Regex("\\*\\* Invoice\n:PROPERTIES:\n:ID: (\\S+)").find(profile.readText())!!.groupValues[1]
        assertTrue("[[attachment:photo.png]]" in profile.readText())
        assertTrue(storageFile("data/${uuid.take(2)}/${uuid.drop(2)}/photo.png").isFile)
    }

    @Test
    fun formRefusesMissingTitleOrFile() {
        openDocuments()
        compose.onNodeWithContentDescription("Add document").performClick()
        // The hint shows as soon as the form opens with no files.
        compose.onNodeWithText("Please add at least one file.").assertExists()
        compose.onNode(titleField).performTextInput("Invoice")
        // A title alone is not enough; Save needs a file as well.
        compose.onNodeWithText("Save").assertIsNotEnabled()
        pick("Attach files", scan)
        compose.onNodeWithText("Save").assertIsEnabled()
        // Clearing the title disables Save again even though a file is attached.
        compose.onNode(titleField).performTextReplacement("")
        compose.onNodeWithText("Title is required").assertExists()
        compose.onNodeWithText("Save").assertIsNotEnabled()
    }

    @Test
    fun editTitleAndRemoveFile() {
        openDocuments()
        menu("Edit")
        compose.onNode(titleField).performTextReplacement("Lipid panel")
        // Index 1 is the second attachment's Remove button, page.pdf.
        compose.onAllNodesWithContentDescription("Remove")[1].performClick()
        compose.onNodeWithText("Save").performScrollTo().performClick()
        // Removing the attachment deletes page.pdf from disk once the edit is saved.
        settle { "** Lipid panel\n" in profile.readText() && !page.exists() }
        assertFalse("** Report" in profile.readText())
        // The ATTACHMENTS line keeps only scan.png, and its file stays.
        assertTrue(":ATTACHMENTS: [[attachment:scan.png]]\n" in profile.readText() && scan.exists())
    }

    @Test
    fun deleteWithFiles() {
        openDocuments()
        menu("Delete")
        // Targets the confirmation dialog's Delete button, not the menu item with the same text.
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        // waitForText returns the file text that passed the check, so Other is asserted on that
        // same text.
        val text = compose.waitForText(profile) { "** Report" !in it }
        assertFalse(scan.exists() || page.exists())
        assertTrue("** Other" in text)
        // A document without files goes too
        menu("Delete")
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        compose.waitForText(profile) { "** Other" !in it }
    }

    /**
     * Copies, overwriting, a model from the host's Tesseract install; the test depends on that
     * file being present.
     */
    private fun engModel() = storageFile("eng.traineddata").also { File("/usr/share/tesseract-ocr/5/tessdata/eng.traineddata").copyTo(it, true) }

    @Test
    fun importModelOcrAndSearch() {
        val model = engModel()
        openDocuments()
        // Neither document has OCR text yet, so both are counted as missing it.
        settle { shown("2 of 2 documents missing OCR text") && shown("Setup OCR") }
        compose.onNodeWithText("Setup OCR").performClick()
        pick("Load model file", model)
        settle { shown("Ready") }
        compose.onNodeWithText("Remove").assertExists()
        compose.onNodeWithContentDescription("Back").performScrollTo().performClick()
        compose.onNodeWithText("Documents").performClick()
        // the chip is enabled once the model has been checked again
        settle { compose.onAllNodes(hasText("Run OCR") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Run OCR").performClick()
        // OCR output is written next to each attachment, with .ocrtext appended to its full name.
        val texts = listOf(File("$scan.ocrtext"), File("$page.ocrtext"))
        // zip pairs each expected phrase with its own file, so swapped output would fail.
        settle { texts.all { it.exists() } && listOf("Cholesterol normal", "Vitamin deficiency").zip(texts).all { (w, f) -> w in f.readText() } }
        menu("OCR")
        compose.onAllNodesWithContentDescription("Toggle OCR text")[0].performClick()
        compose.onNodeWithText("Cholesterol normal", substring = true).assertExists()
        compose.onNodeWithText("Close").performClick()
        // Typing into the search field filters the list: only Report's OCR text contains the word.
        compose.onNode(hasSetTextAction()).performTextInput("deficiency")
        settle { !shown("Other") }
        compose.onNodeWithText("Report").assertExists()
    }

    @Test
    fun fileThatIsNoModelIsRefused() {
        // A large file with a model-like name but content that is not a model.
        val notes = storageFile("notes.traineddata", "x".repeat(150_000))
        compose.openProfile("Ann")
        compose.onNodeWithContentDescription("Settings").performClick()
        pick("Load model file", notes)
        settle { shown("Selected file is not a valid Tesseract model for 'eng'") }
        // The rejected file leaves the model status at Missing.
        compose.onNodeWithText("Missing").assertExists()
        // Nor does it replace a model that works
        pick("Load model file", engModel())
        settle { shown("Ready") }
        pick("Load model file", notes)
        // Waits until the error and some status are shown. The Ready assertion below then shows
        // the bad file did not replace the working model.
        settle { shown("Selected file is not a valid Tesseract model for 'eng'") && (shown("Ready") || shown("Missing")) }
        compose.onNodeWithText("Ready").assertExists()
    }
}
