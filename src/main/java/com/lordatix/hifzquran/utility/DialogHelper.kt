/*
 * Asks for write access to external storage and shows the dialogs and snackbars around that
 * request. requestPermission is the entry point: it runs the success callback at once if access is
 * held, otherwise it asks, and it routes a denial to one of two bottom-sheet dialogs. One sheet
 * explains the request again and its positive button asks once more. The other, for a permanent
 * denial, opens the system app details page. Both sheets share the single dialogSheet field, so
 * only the most recently shown one can be dismissed through dismissDialog.
 */
package com.lordatix.hifzquran.utility

import android.content.Context
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.lordatix.hifzquran.R
import com.afollestad.assent.GrantResult
import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.afollestad.assent.isAllGranted
import com.afollestad.assent.showSystemAppDetailsPage
import com.google.android.material.snackbar.Snackbar
import com.marcoscg.dialogsheet.DialogSheet
import io.github.tonnyl.light.Light

object DialogHelper {


    /**
     * Each show call overwrites this reference, and the dismiss listener resets it to null once
     * the sheet closes.
     */
    var dialogSheet: DialogSheet? = null

    /**
     * Only the positive button runs doneAction; the negative button and cancelling just close the
     * sheet.
     */
    fun showPermissionNorms(context: Context?, doneAction: () -> Unit) {
        dialogSheet = DialogSheet(context)
            .setTitle(context?.getString(R.string.permission_write_rationale_title))
            .setMessage(context?.getString(R.string.permission_write_rationale_body))
            .setColoredNavigationBar(true)
            .setTitleTextSize(20)
            .setCancelable(true)
            .setIconResource(R.drawable.quran_logo_circle)
            .setPositiveButton(context?.getString(R.string.permission_allow)) {
                doneAction()
            }
            .setNegativeButton(context?.getString(R.string.permission_deny)) {
            }
            .setOnDismissListener { dialogSheet = null }
            .setRoundedCorners(false)
            .setBackgroundColorRes(R.color.input_layout_background)
            .setButtonsColorRes(R.color.black)
        dialogSheet?.show()
    }

    /**
     * Same sheet as showPermissionNorms but with the denied message; requestPermission passes an
     * action that opens the app details page, where the user can grant access by hand.
     */
    fun showPermanentlyDenied(context: Context?, doneAction: () -> Unit) {
        dialogSheet = DialogSheet(context)
            .setTitle(context?.getString(R.string.permission_write_rationale_title))
            .setMessage(context?.getString(R.string.permission_denied))
            .setColoredNavigationBar(true)
            .setTitleTextSize(20)
            .setCancelable(true)
            .setIconResource(R.drawable.quran_logo_circle)
            .setPositiveButton(context?.getString(R.string.permission_allow)) {
                doneAction()
            }
            .setNegativeButton(context?.getString(R.string.permission_deny)) {

            }
            .setOnDismissListener { dialogSheet = null }
            .setRoundedCorners(false)
            .setBackgroundColorRes(R.color.input_layout_background)
            .setButtonsColorRes(R.color.black)
        dialogSheet?.show()
    }

    /**
     * The context argument is not used; this does nothing when no sheet is tracked.
     */
    fun dismissDialog(context: Context?) {
        dialogSheet?.dismiss()
    }

    fun havePermission(fragment: Fragment): Boolean {
        return fragment.isAllGranted(
            Permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * The permission is checked again on every pass, so onSuccess runs only from the granted
     * branch.
     */
    fun requestPermission(fragment: Fragment, onSuccess: () -> Unit) {
        if (fragment.isAllGranted(Permission.WRITE_EXTERNAL_STORAGE)) {
            onSuccess()
        }
        else{
            fragment.askForPermissions(
                Permission.WRITE_EXTERNAL_STORAGE,
                callback = {
                    if (it[Permission.WRITE_EXTERNAL_STORAGE] == GrantResult.PERMANENTLY_DENIED) {
                        Log.e("PERMISSION" , "permanentlyDenied")
                        // A permanent denial cannot be asked for again from the app, so the user
                        // is sent to the system settings instead.
                        showPermanentlyDenied(fragment.context) { fragment.showSystemAppDetailsPage() }
                    } else if (it[Permission.WRITE_EXTERNAL_STORAGE] == GrantResult.DENIED) {
                        Log.e("PERMISSION" , "denied")
                        // A plain denial shows the rationale, and accepting it starts the whole
                        // request over through recursion.
                        showPermissionNorms(fragment.context) {
                            requestPermission(fragment , onSuccess)
                        }

                    } else {
                        Log.e("PERMISSION" , "granted")
                        // Re-check so that onSuccess runs through the granted path
                        requestPermission(fragment , onSuccess)
                    }
                }
            )
        }

    }

    /**
     * A null view shows nothing; success selects the success style and false the info style, both
     * with short duration.
     */
    fun showSnackBar(view: View?, message: String, success: Boolean) {
        if(view == null) return
        if (success)
            Light.success(view, message, Snackbar.LENGTH_SHORT).show()
        else
            Light.info(view, message, Snackbar.LENGTH_SHORT).show()
    }
}
