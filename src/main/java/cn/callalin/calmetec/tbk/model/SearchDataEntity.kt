/*
 * Keeps a search keyword and sort, empty sort meaning none.
 */
package cn.callalin.calmetec.tbk.model

import cn.callalin.android.core.db.IdEntity

class SearchDataEntity : IdEntity() {
    var keyword: String? = null
    var sort: String? = ""
}
