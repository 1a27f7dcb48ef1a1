/*
 * Application subclass that, once at startup, sets up Prefs on the app's default shared
 * preferences and loads three fonts into companion fields that other code reads. Prefs must be
 * built here before any Prefs call, such as those in LanguageManager; the typeface fields stay
 * null until onCreate runs.
 */
package com.lordatix.hifzquran.utility

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import androidx.multidex.MultiDexApplication
import com.lordatix.hifzquran.R
import com.pixplicity.easyprefs.library.Prefs

class PrefsApplication : MultiDexApplication() {

    companion object{
        var bnTypeface : Typeface? = null
        var arTypeface : Typeface? = null
        var enTypeface : Typeface? = null
    }

    override fun onCreate() {
        super.onCreate()

        Prefs.Builder()
            .setContext(this)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()

        bnTypeface = ResourcesCompat.getFont(this.applicationContext, R.font.solaiman_lipi)
        arTypeface = ResourcesCompat.getFont(this.applicationContext, R.font.diwanbnt)
        enTypeface = ResourcesCompat.getFont(this.applicationContext, R.font.roboto_light)
    }
}
