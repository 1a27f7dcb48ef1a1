// Part of the stand-in for the pdfium renderer (see PdfiumCore): an open document's page count
// and page size in points.
package com.shockwave.pdfium

import android.graphics.RectF

class PdfDocument(val pageCount: Int, val widthPoints: Float, val heightPoints: Float) {
    /**
     * pdfium's Meta carries title and author fields. This one holds none.
     */
    class Meta

    class Link(val bounds: RectF, val destPageIdx: Int?, val uri: String?)
}
