/*
 * Gson-mapped wrapper that reads the JSON "suras" array into a list of AudioPageModel entries.
 */
package com.lordatix.hifzquran.model

import com.google.gson.annotations.SerializedName

class AudioSuraModel {
    @SerializedName("suras")
    var suraList: List<AudioPageModel> = ArrayList()
}
