/*
 * Builds the settings tab by inflating its layout, filling in the app version and wiring each row
 * to an intent that hands off to another app or screen. onCreateView must assign contentView
 * before anything else runs, because setupVersionInfo, the row lookups and goToFBPage all find
 * their views through it. Only the store and page links catch ActivityNotFoundException: the store
 * link falls back to a web URL, and the page link falls back to a snackbar.
 */
package com.lordatix.hifzquran.fragments.tabbar.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lordatix.hifzquran.R
import com.lordatix.hifzquran.utility.DialogHelper
import com.lordatix.hifzquran.utility.Settings.SettingsActivity

class SettingsFragment : Fragment() {

    companion object {

        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    /**
     * Stays null until onCreateView runs; the ?. calls on it tolerate that.
     */
    var contentView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        contentView = inflater.inflate(R.layout.fragment_settings, container, false)

        // Called only after contentView is assigned, because it finds versionTV through that view.
        setupVersionInfo()

        contentView?.findViewById<LinearLayout>(R.id.followFBLL)?.setOnClickListener {
            goToFBPage()
        }

        contentView?.findViewById<LinearLayout>(R.id.settingsLL)?.setOnClickListener {
            SettingsActivity.show(context)
        }
        contentView!!.findViewById<LinearLayout>(R.id.shareLL).setOnClickListener {
            shareApp()
        }
        contentView!!.findViewById<LinearLayout>(R.id.moreAppsLL).setOnClickListener {
            showMoreApps()
        }
        contentView!!.findViewById<LinearLayout>(R.id.contactLL).setOnClickListener {
            handleContactUs()
        }
        return contentView
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // No state is saved for this screen.
    }


    /**
     * Clears the label first, so if getPackageInfo throws NameNotFoundException the label stays
     * empty. With no context attached, pInfo is null and nothing throws.
     */
    fun setupVersionInfo() {
        contentView?.findViewById<TextView>(R.id.versionTV)?.text = ""
        try {
            val pName = context?.packageName
            val pInfo: PackageInfo? =
                if (pName!=null && context!=null && context!!.packageManager!=null) context!!.packageManager.getPackageInfo(pName, 0) else null
            val versionName: String? = pInfo?.versionName
            contentView?.findViewById<TextView>(R.id.versionTV)?.text = "v$versionName"
        } catch (e1: PackageManager.NameNotFoundException) {
            e1.printStackTrace()
        }
    }

    fun shareApp() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.type = "text/plain"
        // ACTION_SEND with text/plain is offered to any app that accepts plain text, and the
        // chooser makes the user pick one each time instead of using a default.
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            "Hifz Quran, full featured wonderful application. More easy way of reciting.\n\nGet it here: https://play.google.com/store/apps/details?id=com.lordatix.hifzquran"
        )
        startActivity(Intent.createChooser(sharingIntent, "Share App with"))
    }

    /**
     * The market: scheme resolves only when a store app is installed; if nothing handles it, the
     * catch opens the same developer listing as an ordinary web page.
     */
    fun showMoreApps() {
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio"))
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Studio")
                )
            )
        }
    }

    private fun handleContactUs() {
        // ACTION_SENDTO with a mailto Uri limits the targets to email apps, and the extras below
        // prefill the subject and body.
        val intent = Intent(
            Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", "feedback@studio.example", null)
        )
        intent.putExtra(Intent.EXTRA_SUBJECT, "HifzQuran: Feedback")
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "Hey Team, \n\nThanks for wonderful Hifz Quran Application.\n\n"
        )

        startActivity(Intent.createChooser(intent, "Choose an Email sender:"))
    }

    /**
     * If no activity can open the link, a snackbar reports it with the localized string, or with
     * the fixed English text when the fragment has no context.
     */
    private fun goToFBPage() {
        try {
            val uri = Uri.parse("https://facebook.com/sample.studio")
            val likeIntent = Intent(Intent.ACTION_VIEW, uri)
            activity?.startActivity(likeIntent)
        } catch (anfe: ActivityNotFoundException) {
            contentView?.let {
                val message = context?.getString(R.string.facebook_open_failed) ?: "Can't open link"
                DialogHelper.showSnackBar(it, message, false)
            }
        }
    }
}
