package com.lordatix.hifzquran

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the app from its launcher activity, lets the splash sound
 * finish and the page load, then prints the texts on the screen and writes a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val activity = AppHarness.launchPastSplash()
        val pdfView = activity.findViewById<PDFView>(R.id.pdfView)
        // The document loads off the main thread. The extra 500 ms lets the main thread's work
        // that follows the load run before the screen is read.
        AppHarness.waitUntil { pdfView.pageCount > 0 }
        AppHarness.idleFor(500)

        val root = activity.window.decorView
        println("Screen of ${activity.javaClass.simpleName}, page ${pdfView.currentPage + 1} of ${pdfView.pageCount}:")
        printTexts(root)
        // NATIVE graphics mode makes draw paint real pixels into this bitmap.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative, so the file lands under the test run's working directory.
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun printTexts(view: View) {
        // Hidden views and their children are skipped, so only what shows on screen is printed.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
