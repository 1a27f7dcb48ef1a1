/*
 * Keeps the app language in sync with a stored choice. refreshCurrentLanguage reads the saved
 * code, where only "bn" selects Bangla and anything else selects English. setAppLocale applies
 * that choice to the context's resources and saves the code back. language is lateinit, so reading
 * it before the first refresh throws.
 */
package com.lordatix.hifzquran.utility

import android.content.Context
import android.os.Build
import com.pixplicity.easyprefs.library.Prefs
import java.util.Locale

object LanguageManager {

    private const val APP_LANGUAGE = "APP_LANGUAGE"
    lateinit var language: AppLanguage

    fun refreshCurrentLanguage(context: Context?) {
        if(Prefs.getString(APP_LANGUAGE, "en") == "bn") {
            setAppLocale(AppLanguage.bangla, context)
        } else {
            setAppLocale(AppLanguage.english, context)
        }

    }

    private fun setAppLocale(lang: AppLanguage, context: Context?) {
        language = lang

        var locale = if (language == AppLanguage.bangla) "bn"
        else "en"

        val res = context?.resources
        // Change locale settings in the app.
        val dm = res?.displayMetrics
        var conf = res?.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            conf?.setLocale(Locale(locale.lowercase(Locale.ROOT)))
        } else {
            conf?.locale = Locale(locale.lowercase(Locale.ROOT))
        }

        Prefs.putString(APP_LANGUAGE, locale)
        // With a null context only language and the stored code change; no resources are updated.
        res?.updateConfiguration(conf, dm)
    }

    enum class AppLanguage {
        bangla, english
    }
}
