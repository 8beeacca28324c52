// Stand-in for TessBaseAPI of the Android Tesseract binding (com.googlecode.tesseract.android, native code
// built for devices only): the members Harp calls, handing the recognition on to Debian's `tesseract`
// command (packages tesseract-ocr and tesseract-ocr-eng) with the model directory given to init.
package com.googlecode.tesseract.android

import android.graphics.Bitmap
import java.io.File

class TessBaseAPI {
    private lateinit var tessdata: File
    private lateinit var language: String
    private var image: File? = null

    private fun tesseract(vararg args: String): Process =
        ProcessBuilder(listOf("tesseract", "--tessdata-dir", tessdata.path, "-l", language) + args)
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()

    /** Loads `<dataPath>/tessdata/<language>.traineddata`; false when it is missing or not a model. */
    fun init(dataPath: String, language: String): Boolean {
        tessdata = File(dataPath, "tessdata")
        this.language = language
        return File(tessdata, "$language.traineddata").isFile &&
            tesseract("--print-parameters").apply { inputStream.readBytes() }.waitFor() == 0
    }

    fun setImage(bitmap: Bitmap) {
        val png = image ?: File.createTempFile("tess", ".png").also { image = it }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The text recognized in the image, or null when there is no image or recognition failed. */
    @get:JvmName("getUTF8Text")
    val utF8Text: String?
        get() {
            val png = image ?: return null
            val process = tesseract(png.path, "-")
            val text = process.inputStream.readBytes().toString(Charsets.UTF_8)
            return text.takeIf { process.waitFor() == 0 }
        }

    fun recycle() {
        image?.delete()
        image = null
    }
}
