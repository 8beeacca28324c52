// Stand-in for android.graphics.pdf.PdfRenderer, whose native pdfium renderer Robolectric lacks: Robolectric
// shadows of PdfRenderer and its Page that read the document and render its pages through Apache PDFBox.
// robolectric.properties registers them for every test and the start command.
package xyz.evvivio.harp.host

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.FileInputStream
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var real: PdfRenderer
    internal lateinit var document: PDDocument

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // The descriptor stays the caller's to close
        document = Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes())
    }

    @Implementation
    protected fun getPageCount(): Int = document.numberOfPages

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, real),
        ClassParameter.from(Int::class.javaPrimitiveType, index)
    )

    @Implementation
    protected fun close() = document.close()
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfRendererPage {
    private lateinit var renderer: ShadowPdfRenderer
    private var index = 0

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        this.renderer = Shadow.extract(renderer)
        this.index = index
    }

    /** Size in points (1/72 inch), as pdfium gives it. */
    @Implementation
    protected fun getWidth(): Int = renderer.document.getPage(index).cropBox.width.toInt()

    @Implementation
    protected fun getHeight(): Int = renderer.document.getPage(index).cropBox.height.toInt()

    /** The page, on white, scaled to fill the bitmap (Harp passes neither clip nor transform). */
    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        require(destClip == null && transform == null) { "Only whole-page rendering is supported" }
        val w = destination.width
        val h = destination.height
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB)
        val graphics = image.createGraphics()
        graphics.background = Color.WHITE // PDFBox clears the page with it
        PDFRenderer(renderer.document).renderPageToGraphics(index, graphics, w / getWidth().toFloat(), h / getHeight().toFloat())
        graphics.dispose()
        destination.setPixels(image.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h)
    }

    @Implementation
    protected fun close() = Unit
}
