// Part of the stand-in for the pdfium renderer (see PdfiumCore): page sizes.
package com.shockwave.pdfium.util

/**
 * Equality is by identity here, unlike pdfium's Size, which compares width and height.
 */
class Size(val width: Int, val height: Int)

class SizeF(val width: Float, val height: Float)
