/*
 * Holds app-wide helpers and shared state in a singleton: Bengali digit formatting, bottom-sheet
 * dialogs for resuming reading and confirming exit, showing and hiding the soft keyboard, cache
 * deletion, and system bar colouring. The two dialog methods store the sheet they build in one
 * shared dialogSheet field, so dismissDialog closes whichever sheet was built last. The resume
 * prompt reads the saved last page from Prefs and uses a flag so it appears at most once while
 * this object lives. The playing and hasInternet values are plain shared fields that callers set
 * and read.
 */
package com.lordatix.hifzquran.utility

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import com.lordatix.hifzquran.R
import com.marcoscg.dialogsheet.DialogSheet
import com.pixplicity.easyprefs.library.Prefs

import java.io.File

object Utility {

    /**
     * Set to true on the first qualifying call to handleResumePrompt and never reset in this
     * object, so the prompt shows at most once per process.
     */
    private var isResumePrompted: Boolean = false
    var hasInternet: Boolean = false
    private var playing = false
    fun isPlaying() = playing
    fun setPlaying(value: Boolean) { playing = value }
    /**
     * Only the most recently built sheet is kept. Building a new one replaces the reference
     * without dismissing the old one.
     */
    private var dialogSheet: DialogSheet? = null

    /**
     * A null value becomes the string "null" and comes back unchanged, since only digits are
     * mapped; a minus sign also passes through, so -12 gives "-১২".
     */
    fun getBanglaNum(value: Int?): String {
        var returnStr = ""
        val str = value.toString()
        val charList = str.toCharArray()
        for (c in charList) {
            returnStr += getBnChar(c)
        }
        return returnStr
    }

    // Maps an ASCII digit to its Bengali digit; other characters are returned unchanged
    private fun getBnChar(c: Char): Char {
        return when (c) {
            '1' -> '১'
            '2' -> '২'
            '3' -> '৩'
            '4' -> '৪'
            '5' -> '৫'
            '6' -> '৬'
            '7' -> '৭'
            '8' -> '৮'
            '9' -> '৯'
            '0' -> '০'
            else -> c
        }
    }

    /**
     * Shows the sheet only when the saved last page is at least 2. A missing value reads as -1, so
     * a first launch, or a last page of 0 or 1, shows nothing and leaves the flag unset. For
     * example, a last page of 5 shows the sheet once, and a later call does nothing even if the
     * page has changed. doneAction runs only on Go; Cancel and dismiss do nothing.
     */
    fun handleResumePrompt(context: Context?, doneAction: () -> Unit) {
        val lastPage = Prefs.getInt(K.LAST_VISITED_PAGE, -1)
        if (lastPage >= 2) {
            if (!isResumePrompted) {
                isResumePrompted = true
                dialogSheet = DialogSheet(context)
                    .setTitle("Welcome Back \uD83D\uDE0A")
                    .setMessage("You can go to the page directly, where you left.")
                    .setColoredNavigationBar(true)
                    .setTitleTextSize(20)
                    .setCancelable(true)
                    .setIconResource(R.drawable.quran_logo_circle) // Resource reference
                    .setPositiveButton("Go") { doneAction() }
                    .setNegativeButton(android.R.string.cancel) {
                    }
                    .setOnDismissListener {
                        // Dialog has been dismissed
                    }
                    .setRoundedCorners(false)
                    .setBackgroundColorRes(R.color.input_layout_background)
                    .setButtonsColorRes(R.color.green)
                dialogSheet?.show()
            }
        }
    }

    /**
     * Unlike the resume prompt, this method has no once-only guard: every call builds and shows a
     * new sheet and replaces the stored reference.
     */
    fun confirmDismiss(context: Context?, doneAction: () -> Unit) {
        dialogSheet = DialogSheet(context)
            .setTitle("Are you sure?")
            .setMessage("We will miss you a lot \uD83D\uDE14")
            .setColoredNavigationBar(true)
            .setTitleTextSize(20)
            .setCancelable(true)
            .setIconResource(R.drawable.quran_logo_circle) // Resource reference
            .setPositiveButton("Exit") { doneAction() }
            .setNegativeButton(android.R.string.cancel) {
            }
            .setOnDismissListener {
                // Dialog has been dismissed
            }
            .setRoundedCorners(false)
            .setBackgroundColorRes(R.color.input_layout_background)
            .setButtonsColorRes(R.color.black)
        dialogSheet?.show()
    }

    fun dismissDialog() {
        dialogSheet?.dismiss()
    }

    /**
     * A null view does nothing. A null context, or a service that is not an InputMethodManager,
     * makes the as? cast yield null, so the hide call is skipped.
     */
    fun hideKeyboard(context: Context?, view: View?) {
        if (view != null) {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    @SuppressLint("WrongConstant")
    fun showKeyboard(context: Context?, view: View?) {
        if (view != null) {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.toggleSoftInputFromWindow(view.windowToken, InputMethodManager.SHOW_FORCED, 0)
            view.requestFocus()
        }
    }

    /**
     * Any exception from listing or deleting is caught and dropped, and the result of deleteDir is
     * discarded, so callers get no sign of a partial deletion.
     */
    fun deleteCache(context: Context?) {
        try {
            val dir = context?.cacheDir
            deleteDir(dir)
        } catch (e: Exception) {

        }
    }

    /**
     * Deletes depth-first, removing every child before its parent, because File.delete fails on a
     * directory that is not empty. It stops at the first child that cannot be deleted and leaves
     * later siblings and the parent in place. For example, cache/a/b.txt deletes b.txt, then a,
     * then cache. A null, missing or unlistable path returns false.
     */
    private fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory) {
            val children = dir.list() ?: return false
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
            return dir.delete()
        } else return if (dir != null && dir.isFile) {
            dir.delete()
        } else {
            false
        }
    }

    fun updateStatusBarColor(window: Window, context: Context?) {
        if (context == null) {
            return
        }
        // Window.statusBarColor and navigationBarColor exist only from API 21, so older devices
        // keep their default bar colours. The early return above is needed because
        // ContextCompat.getColor requires a context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = ContextCompat.getColor(context, R.color.black)
            window.statusBarColor = ContextCompat.getColor(context, R.color.black)
        }
    }
}
