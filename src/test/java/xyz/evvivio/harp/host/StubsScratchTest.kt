package xyz.evvivio.harp.host

import android.content.Intent
import android.provider.DocumentsContract
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import androidx.test.core.app.ApplicationProvider
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.bookmarkData
import io.github.vinceglb.filekit.delete
import io.github.vinceglb.filekit.exists
import io.github.vinceglb.filekit.fromBookmarkData
import io.github.vinceglb.filekit.manualFileKitCoreInitialization
import io.github.vinceglb.filekit.name
import io.github.vinceglb.filekit.path
import io.github.vinceglb.filekit.readString
import io.github.vinceglb.filekit.writeString
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StubsScratchTest {
    @Test
    fun documents() = runBlocking {
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        runCatching { FileKit.manualFileKitCoreInitialization(ctx) }
        println("MIME png=" + MimeTypeMap.getSingleton().getMimeTypeFromExtension("png") + " pdf=" + MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"))
        val dir = File(LocalDocumentsProvider.root, "profiles").apply { mkdirs() }
        val tree = LocalDocumentsProvider.treeUri(dir)
        println("tree=$tree")
        ctx.contentResolver.takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val df = DocumentFile.fromTreeUri(ctx, tree)!!
        println("df.uri=${df.uri} isDoc=" + DocumentsContract.isDocumentUri(ctx, df.uri))
        try { ctx.contentResolver.query(df.uri, arrayOf("document_id"), null, null, null).use { c -> println("cursor count=" + c?.count) } } catch (e: Exception) { e.printStackTrace(System.out) }
        assertTrue(df.exists()); assertTrue(df.isDirectory); assertEquals("profiles", df.name)
        val f = df.createFile("application/octet-stream", "a.org")!!
        println("created=${f.uri} id=${DocumentsContract.getDocumentId(f.uri)}")
        assertTrue(File(dir, "a.org").exists())
        val pf = PlatformFile(f.uri)
        pf.writeString("hello world")
        assertEquals("hello world", File(dir, "a.org").readText())
        pf.writeString("bye")
        assertEquals("bye", File(dir, "a.org").readText())
        assertEquals("bye", pf.readString())
        assertEquals("a.org", pf.name)
        assertTrue(pf.exists())
        ctx.contentResolver.openOutputStream(f.uri)!!.use { it.write("x".toByteArray()) }
        assertEquals("xye", File(dir, "a.org").readText())
        ctx.contentResolver.openOutputStream(f.uri, "wt")!!.use { it.write("yz".toByteArray()) }
        assertEquals("yz", File(dir, "a.org").readText())
        assertEquals("yz", ctx.contentResolver.openInputStream(f.uri)!!.use { String(it.readBytes()) })
        ctx.contentResolver.openFileDescriptor(f.uri, "r")!!.use { assertEquals(2L, it.statSize) }
        assertEquals("a.org", df.findFile("a.org")!!.name)
        val f2 = df.createFile("application/octet-stream", "a.org")!!
        assertEquals("a (1).org", f2.name)
        val data = df.findFile("data") ?: df.createDirectory("data")!!
        println("data=${data.uri} type=${data.type}")
        val dataDf = DocumentFile.fromTreeUri(ctx, data.uri)!!
        assertEquals("data", dataDf.name)
        val img = dataDf.createFile("image/png", "p.png")!!
        assertTrue(File(dir, "data/p.png").exists())
        println("img type=" + img.type + " resolver=" + ctx.contentResolver.getType(img.uri))
        assertEquals(listOf("a (1).org", "a.org", "data"), df.listFiles().map { it.name })
        val byId = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getDocumentId(img.uri))
        assertEquals("p.png", PlatformFile(byId).name)
        assertTrue(PlatformFile(byId).exists())
        // bookmark round trip of tree and file
        val bm = PlatformFile(tree).bookmarkData()
        val back = PlatformFile.fromBookmarkData(bm)
        println("bookmark tree back=${back.path}")
        val bm2 = pf.bookmarkData()
        assertEquals(pf.path, PlatformFile.fromBookmarkData(bm2).path)
        // plain document uri, as OpenDocument returns
        val plain = PlatformFile(LocalDocumentsProvider.documentUri(File(dir, "a.org")))
        assertEquals("yz", plain.readString()); assertEquals("a.org", plain.name)
        println("plain type=" + ctx.contentResolver.getType(LocalDocumentsProvider.documentUri(File(dir, "a.org"))))
        val fromSingle = DocumentFile.fromSingleUri(ctx, LocalDocumentsProvider.documentUri(File(dir, "a.org")))!!
        assertEquals("a.org", fromSingle.name)
        pf.delete()
        assertFalse(File(dir, "a.org").exists())
        assertFalse(pf.exists())
        assertTrue(f2.delete())
        assertTrue(data.delete())
        assertFalse(File(dir, "data").exists())
        println("persisted=" + ctx.contentResolver.persistedUriPermissions.map { it.uri })
    }
}

@RunWith(RobolectricTestRunner::class)
class StubsScratchOcrTest {
    private fun wordsBitmap(): android.graphics.Bitmap {
        val bmp = android.graphics.Bitmap.createBitmap(600, 120, android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(bmp)
        canvas.drawColor(android.graphics.Color.WHITE)
        val paint = android.graphics.Paint().apply { color = android.graphics.Color.BLACK; textSize = 48f; isAntiAlias = true }
        canvas.drawText("Harp glucose reading", 10f, 80f, paint)
        return bmp
    }

    @Test
    fun ocr() {
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        val dir = File(ctx.filesDir, "tesseract/tessdata").apply { mkdirs() }
        File("/usr/share/tesseract-ocr/5/tessdata/eng.traineddata").copyTo(File(dir, "eng.traineddata"))
        // PNG through the documents provider, decoded as the app does
        val png = File(LocalDocumentsProvider.root, "words.png")
        png.outputStream().use { wordsBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        println("png size=" + png.length())
        val decoded = ctx.contentResolver.openInputStream(LocalDocumentsProvider.documentUri(png))!!.use { android.graphics.BitmapFactory.decodeStream(it) }
        println("decoded ${decoded.width}x${decoded.height} px=" + Integer.toHexString(decoded.getPixel(0, 0)))
        val api = com.googlecode.tesseract.android.TessBaseAPI()
        assertTrue(api.init(File(ctx.filesDir, "tesseract").absolutePath, "eng"))
        api.setImage(decoded)
        val text = api.utF8Text
        println("OCR=[$text]")
        assertTrue(text!!.contains("glucose"))
        api.recycle()
        val bad = com.googlecode.tesseract.android.TessBaseAPI()
        File(ctx.filesDir, "bad/tessdata").mkdirs(); File(ctx.filesDir, "bad/tessdata/eng.traineddata").writeBytes(ByteArray(200_000) { it.toByte() })
        assertFalse(bad.init(File(ctx.filesDir, "bad").absolutePath, "eng"))
        assertFalse(com.googlecode.tesseract.android.TessBaseAPI().init(File(ctx.filesDir, "none").absolutePath, "eng"))
    }

    @Test
    fun pdf() {
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        val dir = File(ctx.filesDir, "tesseract/tessdata").apply { mkdirs() }
        File("/usr/share/tesseract-ocr/5/tessdata/eng.traineddata").copyTo(File(dir, "eng.traineddata"), overwrite = true)
        val pdf = File(LocalDocumentsProvider.root, "doc.pdf")
        org.apache.pdfbox.pdmodel.PDDocument().use { doc ->
            val page = org.apache.pdfbox.pdmodel.PDPage(org.apache.pdfbox.pdmodel.common.PDRectangle.A6)
            doc.addPage(page)
            org.apache.pdfbox.pdmodel.PDPageContentStream(doc, page).use { cs ->
                cs.beginText()
                cs.setFont(org.apache.pdfbox.pdmodel.font.PDType1Font(org.apache.pdfbox.pdmodel.font.Standard14Fonts.FontName.HELVETICA), 18f)
                cs.newLineAtOffset(20f, 300f)
                cs.showText("Cholesterol panel")
                cs.endText()
            }
            doc.save(pdf)
        }
        println("mime pdf=" + ctx.contentResolver.getType(LocalDocumentsProvider.documentUri(pdf)))
        val fd = ctx.contentResolver.openFileDescriptor(LocalDocumentsProvider.documentUri(pdf), "r")!!
        fd.use { d ->
            android.graphics.pdf.PdfRenderer(d).use { r ->
                assertEquals(1, r.pageCount)
                r.openPage(0).use { page ->
                    println("page ${page.width}x${page.height}")
                    val bmp = android.graphics.Bitmap.createBitmap(page.width * 2, page.height * 2, android.graphics.Bitmap.Config.ARGB_8888)
                    page.render(bmp, null, null, android.graphics.pdf.PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    File("/tmp/tt/pdfpage.png").outputStream().use { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
                    val px = IntArray(bmp.width * bmp.height); bmp.getPixels(px, 0, bmp.width, 0, 0, bmp.width, bmp.height)
                    println("distinct px=" + px.toSet().take(10).map { Integer.toHexString(it) } + " dark=" + px.count { (it and 0xff) < 128 })
                    val api = com.googlecode.tesseract.android.TessBaseAPI()
                    assertTrue(api.init(File(ctx.filesDir, "tesseract").absolutePath, "eng"))
                    api.setImage(bmp)
                    val text = api.utF8Text
                    println("PDF OCR=[$text]")
                    assertTrue(text!!.contains("Cholesterol"))
                    api.recycle()
                }
            }
        }
    }
}
