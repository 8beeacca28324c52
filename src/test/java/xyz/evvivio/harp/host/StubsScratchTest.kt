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
        assertEquals("x", File(dir, "a.org").readText())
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
