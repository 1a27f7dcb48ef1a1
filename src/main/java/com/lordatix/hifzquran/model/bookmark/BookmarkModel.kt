/*
 * Mutable holder for one bookmark that ties page positions to an optional para or sura model.
 * Every field starts as null until it is assigned.
 */
package com.lordatix.hifzquran.model.bookmark

import com.lordatix.hifzquran.model.para.ParaModel
import com.lordatix.hifzquran.model.sura.SuraModel

class BookmarkModel {
    var index: String? = null
    var page: Int? = null
    var paraPage: Int? = null
    var paraModel: ParaModel? = null
    var suraModel: SuraModel? = null
}
