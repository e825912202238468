/*
 * One favourites category: its id, title and optional image.
 */
package cn.callalin.calmetec.tbk.model

import android.support.annotation.Nullable
import cn.callalin.android.core.db.IdEntity

class CategoryEntity : IdEntity() {
    var favoritesId: Long = 0
    var favoritesTitle: String? = null
    @Nullable
    var img: String? = null
}
