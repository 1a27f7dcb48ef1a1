/*
 * Plain holder for one para's titles, index and page fields.
 */
package com.lordatix.hifzquran.model.para

class ParaModel {
    var title: String? = null
    var titleAr: String? = null
    var index: String? = null
    var pages: Int? = null
    var page: Int? = null
}
