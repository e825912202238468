/*
 * Builds a white header row of category items. It is shown only when exactly four categories
 * arrive; any other input collapses the row to zero height. Child views are created on the first
 * call and reused on later calls, so repeated binds never add more than four children.
 */
package cn.callalin.calmetec.tbk.view

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.calmetec.tbk.model.CategoryEntity
import cn.callalin.calmetec.utils.ViewUtils

class TbkHeaderViewHolder(context: Context?) : LinearLayout(context) {
    fun setData2Header(data: MutableList<CategoryEntity>?) {
        setBackgroundColor(Color.WHITE)
        // Lists that are null, empty, or not exactly four long all take the collapse branch.
        if (CollectionUtils.isEmpty(data).not() && data != null && data.size == 4) {
            setPadding(DisplayUtils.dip2px(3f), 0, DisplayUtils.dip2px(3f), 0)

            // layoutParams is used without a null check, so this view must already have layout
            // params, for example from being added to a parent.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            requestLayout()
            for (i in 0..3) {
                val entity = data[i]
                val itemView: GoodsCategoryItemView
                // An item is created only when no child exists yet at index i, so rebinding reuses
                // the existing children.
                if (this.childCount <= i) {
                    itemView = GoodsCategoryItemView(context)
                    // For example, a 1080 px screen at density 3 gives (1080 - 546) / 4 = 133 px
                    // per image.
                    itemView.setImgSize((ViewUtils.getScreenWidth(context.applicationContext) - DisplayUtils.dip2px(182f)) / 4)
                    val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    // Weight 1 on each of the four children spreads the row width evenly.
                    layoutParams.weight = 1f
                    this.addView(itemView, layoutParams)
                } else {
                    // This cast assumes every child was added by this method as a
                    // GoodsCategoryItemView.
                    itemView = getChildAt(i) as GoodsCategoryItemView
                }
                itemView.bind(entity)
            }
        } else {
            // Setting the height to zero, rather than making the view GONE, hides the header while
            // keeping it in its parent.
            layoutParams.height = 0
            requestLayout()
        }
    }

}
