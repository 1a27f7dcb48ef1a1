// Stand-in for the Light snackbar library, which no registry serves: the two calls that the app
// makes, as Material Snackbars coloured for success and for information.
package io.github.tonnyl.light

import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.Snackbar

object Light {

    @JvmStatic
    fun success(view: View, text: CharSequence, duration: Int): Snackbar =
        make(view, text, duration, Color.rgb(0x2E, 0x7D, 0x32))

    @JvmStatic
    fun info(view: View, text: CharSequence, duration: Int): Snackbar =
        make(view, text, duration, Color.rgb(0x15, 0x65, 0xC0))

    private fun make(view: View, text: CharSequence, duration: Int, color: Int): Snackbar {
        val snackbar = Snackbar.make(view, text, duration)
        snackbar.view.setBackgroundColor(color)
        snackbar.setTextColor(Color.WHITE)
        return snackbar
    }
}
