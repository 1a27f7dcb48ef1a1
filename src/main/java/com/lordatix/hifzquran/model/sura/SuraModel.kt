/*
 * Holds one sura's metadata and audio-download progress, and turns them into display strings in
 * Bangla or the default language. Download completeness and the download percentage follow one
 * rule: suras 1 and 9 need exactly count audio files, and every other sura needs count + 1. The
 * language overload of getAudioDownloadPercent builds its label from the numeric overload. Its 0
 * and 100 cases therefore depend on that overload's flooring and capping.
 */
package com.lordatix.hifzquran.model.sura

import com.lordatix.hifzquran.utility.LanguageManager
import com.lordatix.hifzquran.utility.Utility
import kotlin.math.floor
import kotlin.math.min

class SuraModel {
    var type: String? = null
    var count: Int? = null
    var title: String? = null
    var titleBn: String? = null
    var titleAr: String? = null
    var page: Int? = null
    var index: String? = null
    var isDownloading = false
    var isStopEncountered = false
    var audioDownloaded: Int? = null

    /**
     * Parses index as an integer, so "007" yields "7". A null index yields the text "null", and an
     * index that is not a number throws NumberFormatException.
     */
    fun getSuraNo(language: LanguageManager.AppLanguage): String {
        var suraNo = index?.toInt().toString()
        if (language == LanguageManager.AppLanguage.bangla) suraNo =
            Utility.getBanglaNum(index?.toInt())

        return suraNo
    }

    fun getSuraName(language: LanguageManager.AppLanguage): String? {
        return if (language == LanguageManager.AppLanguage.bangla) "সূরা $titleBn" else "Sura $title"
    }

    /**
     * Example: sura 2 with count 286 is complete only at 287 files. A null count or
     * audioDownloaded is treated as 0, so with neither set only suras 1 and 9 report complete.
     */
    fun isDownloadComplete(): Boolean {
        return if (index?.toInt() == 1 || index?.toInt() == 9) {
            (audioDownloaded ?: 0) == (count ?: 0)
        } else {
            // other suras expect one audio file more than their ayat count
            (audioDownloaded ?: 0) == (count ?: 0) + 1
        }
    }

    fun getAudioDownloadPercent(language: LanguageManager.AppLanguage): String? {
        // The numeric overload caps its result at 100, so an Infinity result reads as 100 here,
        // and NaN converts to 0.
        val percent = getAudioDownloadPercent().toInt()

        println("audioPercent: $percent")

        return if (language == LanguageManager.AppLanguage.bangla) {
            when (percent) {
                // A guard splits the 0 percent case on isDownloading, which separates a download
                // that has just started from one that never began.
                0 if isDownloading -> {
                    "ডাউনলোড শুরু হয়েছে..."
                }

                0 if !isDownloading -> {
                    "অডিও ডাউনলোড করা হয়নি"
                }

                100 -> {
                    "সম্পূর্ণ অডিও ডাউনলোড হয়েছে"
                }

                else -> {
                    // This branch is reached only for percentages from 1 to 99.
                    Utility.getBanglaNum(percent) + "% অডিও ডাউনলোড হয়েছে"
                }
            }
        } else {
            when (percent) {
                0 if isDownloading -> {
                    "Downloading..."
                }

                0 if !isDownloading -> {
                    "Audio not downloaded"
                }

                100 -> {
                    "Full audio downloaded"
                }

                else -> {
                    "$percent% audio downloaded"
                }
            }
        }
    }

    fun getAudioDownloadPercent(): Float {
        // Measured against the files that isDownloadComplete needs. For suras 1 and 9 with count 0
        // or null this divides by zero, giving NaN or Infinity; sura 1's 7 of 7 gives 100.0.
        val files = if (index?.toInt() == 1 || index?.toInt() == 9) (count ?: 0) else (count ?: 0) + 1
        // Example: sura 2 with 143 of its 287 files gives 49.82, which is floored to 49.0.
        val percent = (audioDownloaded ?: 0).toDouble() * 100.0 / files.toDouble()
        // The cap keeps a count of more downloaded files than needed from showing above 100.
        return min(floor(percent), 100.0).toFloat()
    }

    fun getType(language: LanguageManager.AppLanguage): String? {
        if (language == LanguageManager.AppLanguage.bangla) {
            // In Bangla, any type other than exactly "Makkiyah", including null, gets the second
            // label. Other languages get the raw type.
            return if (type.equals("Makkiyah")) "মক্কায় অবতীর্ণ"
            else "মদীনায় অবতীর্ণ"
        }
        return type
    }

    fun getAyatCount(language: LanguageManager.AppLanguage): String {
        // In the English branch a null count prints as "Ayat: null".
        return if (language == LanguageManager.AppLanguage.bangla) "আয়াত সংখ্যাঃ " + Utility.getBanglaNum(
            count
        ) else "Ayat: " + count
    }
}
