// Stand-in for the pdfium renderer of the PDF viewer: pdfium is native code for Android devices
// and cannot load on the JVM. It reads the page count and the page size from the PDF it is
// given (the root page tree's /Count and the first /MediaBox), and renders each page as blank
// paper, drawing none of its content.
package com.shockwave.pdfium

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.ParcelFileDescriptor
import com.shockwave.pdfium.util.Size
import java.io.FileInputStream
import java.io.IOException

class PdfiumCore(context: Context) {
    private val densityDpi = context.resources.displayMetrics.densityDpi

    fun newDocument(fd: ParcelFileDescriptor, password: String?): PdfDocument =
        newDocument(FileInputStream(fd.fileDescriptor).readBytes(), password)

    /**
     * The password is ignored here. pdfium uses it to open encrypted files.
     */
    fun newDocument(data: ByteArray, password: String?): PdfDocument {
        val text = String(data, Charsets.ISO_8859_1)
        val count = Regex("/Count\\s+(\\d+)").findAll(text).maxOfOrNull { it.groupValues[1].toInt() }
            ?: throw IOException("Not a PDF with a page tree")
        val box = Regex("/MediaBox\\s*\\[([^\\]]*)]").find(text)?.groupValues?.get(1)
            ?.trim()?.split(Regex("\\s+"))?.map { it.toFloat() }
            ?: throw IOException("The PDF gives no page size")
        return PdfDocument(count, box[2] - box[0], box[3] - box[1])
    }

    fun getPageCount(doc: PdfDocument) = doc.pageCount

    /** The page size in pixels at the screen's density, as pdfium gives it. */
    fun getPageSize(doc: PdfDocument, index: Int) =
        Size((doc.widthPoints * densityDpi / 72).toInt(), (doc.heightPoints * densityDpi / 72).toInt())

    fun openPage(doc: PdfDocument, index: Int): Long = index.toLong()

    fun renderPageBitmap(
        doc: PdfDocument, bitmap: Bitmap, index: Int,
        startX: Int, startY: Int, drawSizeX: Int, drawSizeY: Int, renderAnnot: Boolean
    ) {
        bitmap.eraseColor(Color.WHITE)
    }

    fun getDocumentMeta(doc: PdfDocument) = PdfDocument.Meta()

    fun getTableOfContents(doc: PdfDocument): List<Any> = emptyList()

    /**
     * pdfium returns each page's links. This stub always returns none.
     */
    fun getPageLinks(doc: PdfDocument, index: Int): List<PdfDocument.Link> = emptyList()

    /** Maps a rectangle in page points (origin bottom left) onto the drawn page on screen. */
    fun mapRectToDevice(
        doc: PdfDocument, index: Int, startX: Int, startY: Int,
        sizeX: Int, sizeY: Int, rotate: Int, coords: RectF
    ): RectF {
        val scaleX = sizeX / doc.widthPoints
        val scaleY = sizeY / doc.heightPoints
        return RectF(
            startX + coords.left * scaleX, startY + (doc.heightPoints - coords.top) * scaleY,
            startX + coords.right * scaleX, startY + (doc.heightPoints - coords.bottom) * scaleY
        )
    }

    fun closeDocument(doc: PdfDocument) {
    }
}
