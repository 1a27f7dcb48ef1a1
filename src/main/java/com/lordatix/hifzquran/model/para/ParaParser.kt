/*
 * Immutable Gson target for one para entry read from JSON. Every field is nullable, so a key
 * missing from the JSON leaves its field null.
 */
package com.lordatix.hifzquran.model.para

import com.google.gson.annotations.SerializedName

data class ParaParser(
    @SerializedName("title")
    val title: String?,
    @SerializedName("titleAr")
    val titleAr: String?,
    @SerializedName("index")
    val index: String?,
    @SerializedName("pages")
    val pages: Int?,
    @SerializedName("page")
    val page: Int?,
)
