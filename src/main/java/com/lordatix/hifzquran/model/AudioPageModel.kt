/*
 * Gson-mapped audio entry for one page, giving its page number, sura number and ayat numbers.
 */
package com.lordatix.hifzquran.model

import com.google.gson.annotations.SerializedName

class AudioPageModel {
    @SerializedName("page")
    var page = 0

    @SerializedName("sura")
    var sura = 0

    @SerializedName("ayats")
    var ayats = arrayOf(0)
}
