/*
 * Builds the search-page header from an activity and fills it with a brand logo, a title and a row
 * of hot-search words. If there are no words, the header collapses to zero height. Otherwise,
 * tapping a word launches TbkSearchActivity with that word as the keyword, prefixed by
 * categoryName when one is set.
 */
package cn.callalin.calmetec.tbk.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.tbk.activity.TbkSearchActivity
import cn.callalin.calmetec.utils.EventTracker

class SearchHeader(mContext: Activity?) {
    var rootView: View? = null
    var categoryName: String? = null

    var logoImage: CallalinImageView? = null
    var hotWordTitle: TextView? = null

    var hotSearchContainer: ViewGroup? = null
    var hotWordsTab: SearchTabView? = null
    var hostActivity: Activity? = mContext

    init {
        // Inflated with a null parent, so the root's layoutParams may still be null here, which is
        // why the collapse path checks them.
        this.rootView = LayoutInflater.from(hostActivity).inflate(R.layout.calmetec__fragment_tbk_search_header, null)
        logoImage = rootView?.findViewById(R.id.iv_brand_logo)
        hotWordTitle = rootView?.findViewById(R.id.tbk_search_hot_word_title)
        hotSearchContainer = rootView?.findViewById(R.id.vg_hot_search)
        hotWordsTab = rootView?.findViewById(R.id.tbk_search_hot_words)
        hotWordsTab?.setItemLayoutResId(R.layout.calmetec__view_car_hotword_item)
    }


    fun bindHotWords(list: List<String>?, imageUrl: String?, title: String?) {
        // With no hot words, the header hides its logo and word area. It also sets its own height
        // to 0 and requests a layout so that it takes no space.
        if (CollectionUtils.isEmpty(list)) {
            rootView?.run {
                logoImage?.visibility = View.GONE
                hotSearchContainer?.visibility = View.GONE
                val params = this.layoutParams
                if (params != null) {
                    params.height = 0
                }
                this.requestLayout()
            }
            return
        }

        logoImage?.visibility = View.VISIBLE
        hotSearchContainer?.visibility = View.VISIBLE
        logoImage?.loadImage(imageUrl, -1)
        hotWordTitle?.setText(title)
        hotWordsTab?.setItems(list, object : SearchTabView.OnItemClickListener {
            override fun onItemClick(text: String?, view: View?, parent: SearchTabView) {
                // Example: categoryName "tires" with the word "winter" gives "tires winter". A
                // null or empty categoryName leaves just "winter".
                val keyword = if (StringUtils.isNotEmpty(categoryName)) categoryName + " " + text else text
                EventTracker.CarListPage.clickCarSearchHotWord()
                TbkSearchActivity.Launcher.launch(hostActivity, keyword)
            }
        })
    }
}
