/*
 * Checks the parts that need no screen. The manifest's application class backs Prefs with the
 * default shared preferences and loads three typefaces. SuraModel's download percent, completeness
 * rule and Bangla and English labels are checked. So is Utility's Bangla digit text, and
 * LanguageManager's choice of language from the stored code. Each test builds its own SuraModel
 * through the sura helper, leaving audioDownloaded null unless a count is given.
 */
package com.lordatix.hifzquran

import android.preference.PreferenceManager
import com.lordatix.hifzquran.model.sura.SuraModel
import com.lordatix.hifzquran.utility.LanguageManager
import com.lordatix.hifzquran.utility.LanguageManager.AppLanguage.bangla
import com.lordatix.hifzquran.utility.LanguageManager.AppLanguage.english
import com.lordatix.hifzquran.utility.PrefsApplication
import com.lordatix.hifzquran.utility.Utility
import com.pixplicity.easyprefs.library.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildTest {
    private fun sura(index: String, count: Int, downloaded: Int? = null) = SuraModel().apply {
        this.index = index
        this.count = count
        audioDownloaded = downloaded
    }

    @Test
    fun applicationFromManifestBuildsPrefsAndLoadsFonts() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is PrefsApplication)
        Prefs.putString("key", "value")
        // A value written through Prefs reads back from the default shared preferences, so both
        // name the same store.
        assertEquals("value", PreferenceManager.getDefaultSharedPreferences(app).getString("key", null))
        assertNotNull(PrefsApplication.bnTypeface)
        assertNotNull(PrefsApplication.arTypeface)
        assertNotNull(PrefsApplication.enTypeface)
    }

    @Test
    fun downloadPercentTexts() {
        val baqara = sura("002", 286)
        assertEquals("Audio not downloaded", baqara.getAudioDownloadPercent(english))
        baqara.isDownloading = true
        assertEquals("Downloading...", baqara.getAudioDownloadPercent(english))
        assertEquals("ডাউনলোড শুরু হয়েছে...", baqara.getAudioDownloadPercent(bangla))
        baqara.audioDownloaded = 144
        // This checks the text for 144 files out of a full 287, which is shown as 50%.
        assertEquals("50% audio downloaded", baqara.getAudioDownloadPercent(english))
        assertEquals("৫০% অডিও ডাউনলোড হয়েছে", baqara.getAudioDownloadPercent(bangla))
        // The opening file makes one more than the ayat count; all of them are full.
        baqara.audioDownloaded = 287
        assertEquals(100f, baqara.getAudioDownloadPercent())
        assertEquals("Full audio downloaded", baqara.getAudioDownloadPercent(english))
    }

    @Test
    fun downloadIsCompleteWithTheOpeningFileExceptForSuras1And9() {
        // Suras 1 and 9 are complete at their ayat count. Every other sura needs one file more,
        // and a null count is never complete.
        assertTrue(sura("001", 7, 7).isDownloadComplete())
        assertTrue(sura("009", 129, 129).isDownloadComplete())
        assertFalse(sura("002", 286, 286).isDownloadComplete())
        assertTrue(sura("002", 286, 287).isDownloadComplete())
        assertFalse(sura("108", 3).isDownloadComplete())
    }

    @Test
    fun banglaTexts() {
        val nas = sura("114", 6).apply {
            title = "An-Naas"
            titleBn = "আন-নাস"
            type = "Makkiyah"
        }
        assertEquals("১১৪", nas.getSuraNo(bangla))
        assertEquals("114", nas.getSuraNo(english))
        assertEquals("সূরা আন-নাস", nas.getSuraName(bangla))
        assertEquals("Sura An-Naas", nas.getSuraName(english))
        assertEquals("মক্কায় অবতীর্ণ", nas.getType(bangla))
        assertEquals("Makkiyah", nas.getType(english))
        assertEquals("আয়াত সংখ্যাঃ ৬", nas.getAyatCount(bangla))
        assertEquals("Ayat: 6", nas.getAyatCount(english))
        nas.type = "Madaniyah"
        assertEquals("মদীনায় অবতীর্ণ", nas.getType(bangla))
    }

    @Test
    fun banglaNumbers() {
        // Each digit maps to one Bangla digit, the minus sign is kept, and null gives the text
        // "null".
        assertEquals("১২৩৪৫৬৭৮৯০", Utility.getBanglaNum(1234567890))
        assertEquals("-১২", Utility.getBanglaNum(-12))
        assertEquals("null", Utility.getBanglaNum(null))
    }

    @Test
    fun languageFollowsTheStoredChoice() {
        val app = RuntimeEnvironment.getApplication()
        Prefs.putString("APP_LANGUAGE", "bn")
        LanguageManager.refreshCurrentLanguage(app)
        assertEquals(bangla, LanguageManager.language)
        assertEquals("bn", app.resources.configuration.locales[0].language)

        Prefs.putString("APP_LANGUAGE", "fr")
        LanguageManager.refreshCurrentLanguage(app)
        assertEquals(english, LanguageManager.language)
        assertEquals("en", Prefs.getString("APP_LANGUAGE", ""))
    }
}
