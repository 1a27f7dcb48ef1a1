/*
 * Immutable Gson target for one sura's JSON entry. The JSON keys mix styles ("title_bn" beside
 * "titleAr"), so each property is bound to its exact serialized name.
 */
package com.lordatix.hifzquran.model.sura

import com.google.gson.annotations.SerializedName

data class SuraParser(
    @SerializedName("place")
    val place: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("title_bn")
    val title_bn: String?,
    @SerializedName("titleAr")
    val titleAr: String?,
    @SerializedName("page")
    val page: Int?,
    @SerializedName("index")
    val index: String?,
)
