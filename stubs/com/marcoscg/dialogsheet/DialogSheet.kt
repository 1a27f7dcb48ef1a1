// Stand-in for the DialogSheet library, which no registry serves: the builder calls that the app
// makes, shown as an AppCompat AlertDialog with the sheet's title, message, icon, buttons and
// colours.
package com.marcoscg.dialogsheet

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

class DialogSheet(private val context: Context?) {

    fun interface OnButtonClickListener {
        fun onClick(view: View)
    }

    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var iconResource = 0
    private var titleTextSize = 0
    private var cancelable = true
    private var coloredNavigationBar = false
    private var roundedCorners = true
    private var backgroundColorRes = 0
    private var buttonsColorRes = 0
    private var positiveText: CharSequence? = null
    private var positiveListener: OnButtonClickListener? = null
    private var negativeText: CharSequence? = null
    private var negativeListener: OnButtonClickListener? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private var dialog: AlertDialog? = null

    fun setTitle(title: CharSequence?) = apply { this.title = title }
    fun setMessage(message: CharSequence?) = apply { this.message = message }
    fun setIconResource(iconResource: Int) = apply { this.iconResource = iconResource }
    fun setTitleTextSize(size: Int) = apply { titleTextSize = size }
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
    fun setColoredNavigationBar(colored: Boolean) = apply { coloredNavigationBar = colored }
    fun setRoundedCorners(rounded: Boolean) = apply { roundedCorners = rounded }
    fun setBackgroundColorRes(colorRes: Int) = apply { backgroundColorRes = colorRes }
    fun setButtonsColorRes(colorRes: Int) = apply { buttonsColorRes = colorRes }
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) = apply { dismissListener = listener }

    fun setPositiveButton(text: CharSequence?, listener: OnButtonClickListener) = apply {
        positiveText = text
        positiveListener = listener
    }

    fun setNegativeButton(text: CharSequence?, listener: OnButtonClickListener) = apply {
        negativeText = text
        negativeListener = listener
    }

    fun setNegativeButton(textRes: Int, listener: OnButtonClickListener) =
        setNegativeButton(context?.getString(textRes), listener)

    fun show() {
        val context = context ?: return
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setOnDismissListener(dismissListener)
        if (iconResource != 0) builder.setIcon(iconResource)
        if (positiveText != null) builder.setPositiveButton(positiveText, null)
        if (negativeText != null) builder.setNegativeButton(negativeText, null)
        // The sheet opens as a centred dialog, whereas the library shows it as a bottom sheet.
        // Placement and layout in tests therefore differ from the app on a device.
        val shown = builder.show()
        dialog = shown

        // The listeners are set on the buttons themselves so that each receives the clicked view
        // and the sheet closes after it runs.
        listOf(
            DialogInterface.BUTTON_POSITIVE to positiveListener,
            DialogInterface.BUTTON_NEGATIVE to negativeListener
        ).forEach { (which, listener) ->
            val button = shown.getButton(which) ?: return@forEach
            if (buttonsColorRes != 0) button.setTextColor(ContextCompat.getColor(context, buttonsColorRes))
            button.setOnClickListener {
                listener?.onClick(it)
                shown.dismiss()
            }
        }
        if (titleTextSize > 0) {
            shown.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.textSize = titleTextSize.toFloat()
        }
        if (backgroundColorRes != 0) {
            val color = ContextCompat.getColor(context, backgroundColorRes)
            shown.window?.setBackgroundDrawable(GradientDrawable().apply {
                setColor(color)
                cornerRadius = if (roundedCorners) 16 * context.resources.displayMetrics.density else 0f
            })
            if (coloredNavigationBar) shown.window?.navigationBarColor = color
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
