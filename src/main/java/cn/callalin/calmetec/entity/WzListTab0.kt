/*
 * Subclass of IdEntity that only adds a preLoad flag, false by default.
 */
package cn.callalin.calmetec.entity

import cn.callalin.android.core.db.IdEntity

class WzListTab0: IdEntity() {
    var preLoad = false
}
