/*
 * Controls a three-way sort bar: a default option, a sales option and a price option whose
 * direction toggles. A click changes sortType, recolors the labels and arrow icons through
 * refreshSortViews, notifies sortListener and logs a tracking event. sortType holds one of "",
 * "price_asc", "price_des" or "total_sales_des", and the empty string means the default sort. The
 * constructor binds the views from the root and then resets to the default sort without notifying
 * anyone.
 */
package cn.callalin.calmetec.tbk.view

import android.graphics.Color
import android.support.annotation.MainThread
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.utils.EventTracker

class SortBar : View.OnClickListener {

    var defaultSortView: TextView? = null

    var salesSortView: TextView? = null
    var priceSortView: TextView? = null
    var priceAscIcon: ImageView? = null
    var priceDescIcon: ImageView? = null
    var priceSortContainer: ViewGroup? = null

    val unselectedColor: Int = Color.parseColor("#66000000")
    val selectedColor: Int = Color.parseColor("#08B0F4")

    /**
     * The empty string selects the default sort, and every comparison below uses the same four
     * literal values.
     */
    var sortType: String = ""

    var sortListener: SortListener? = null

    var rootView: View? = null
    /**
     * When false, clicks are ignored, but resetSort and refreshSortViews still change the display.
     */
    var enabled = true

    constructor(root: View?) {
        this.rootView = root
        // initView must run first because resetSort reads the bound views. With a null root every
        // view stays null, and the later calls do nothing.
        initView()
        resetSort()
    }

    fun initView() {
        defaultSortView = rootView?.findViewById(R.id.tv_price_sort_default)
        defaultSortView?.setOnClickListener(this)
        // priceSortView gets no listener of its own. Price clicks are handled through
        // priceSortContainer.
        priceSortView = rootView?.findViewById(R.id.tv_price_sort)
        salesSortView = rootView?.findViewById(R.id.tv_price_sort_sales)
        salesSortView?.setOnClickListener(this)
        priceAscIcon = rootView?.findViewById(R.id.tv_price_sort_asc)
        priceDescIcon = rootView?.findViewById(R.id.tv_price_sort_desc)
        priceSortContainer = rootView?.findViewById(R.id.vg_price_sort)
        priceSortContainer?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (!enabled) {
            return
        }
        // The default and sales options only act when not already selected, so reselecting them
        // fires neither the listener nor the tracker. The price option always acts because each
        // click changes the direction.
        if (v == defaultSortView) {
            if (!TextUtils.equals(sortType, "")) {
                sortType = ""
                refreshSortViews()
                sortListener?.onSortChanged(sortType)

                EventTracker.CarSearchResultPage.clickSort("默认")
            }
        } else if (v == priceSortContainer) {
            // Traces: "" → price_asc, price_asc → price_des, price_des → price_asc, and
            // total_sales_des → price_asc.
            if (TextUtils.equals(sortType, "price_asc")) {
                sortType = "price_des"
            } else if (TextUtils.equals(sortType, "price_des")) {
                sortType = "price_asc"
            } else {
                sortType = "price_asc"
            }

            refreshSortViews()
            sortListener?.onSortChanged(sortType)

            EventTracker.CarSearchResultPage.clickSort("价格")
        } else if (v == salesSortView) {
            if (!TextUtils.equals(sortType, "total_sales_des")) {
                sortType = "total_sales_des"
                refreshSortViews()
                sortListener?.onSortChanged(sortType)

                EventTracker.CarSearchResultPage.clickSort("销量")
            }
        }
    }


    /**
     * Does not call sortListener or log an event, so the owner must handle its own refresh after a
     * programmatic reset.
     */
    fun resetSort() {
        sortType = ""
        refreshSortViews()
    }

    fun refreshSortViews() {
        applyTextColor(defaultSortView, TextUtils.equals(sortType, ""))
        // The price label is highlighted for either direction. The two arrow icons show which
        // direction is active.
        applyTextColor(priceSortView, TextUtils.equals(sortType, "price_des") || TextUtils.equals(sortType, "price_asc"))
        applyTextColor(salesSortView, TextUtils.equals(sortType, "total_sales_des"))

        applyIconState(priceAscIcon, TextUtils.equals(sortType, "price_asc"))
        applyIconState(priceDescIcon, TextUtils.equals(sortType, "price_des"))
    }

    fun applyTextColor(view: TextView?, selected: Boolean) {
        view?.setTextColor(if (selected) selectedColor else unselectedColor)
    }

    fun applyIconState(view: ImageView?, selected: Boolean) {
        if (view != null) {
            // The drawable is chosen by identity with priceAscIcon, so any other ImageView passed
            // in gets the descending images.
            view.setImageResource(if (selected)
                if (view === priceAscIcon)
                    R.drawable.calmetec__tbk_search_sort_asc_enable
                else
                    R.drawable.calmetec__tbk_search_sort_desc_enable
            else
                if (view === priceAscIcon)
                    R.drawable.calmetec__tbk_search_sort_asc
                else
                    R.drawable.calmetec__tbk_search_sort_desc)
        }
    }

    companion object {
        val TAG: String = SortBar::class.java.simpleName
    }

    interface SortListener {
        @MainThread
        fun onSortChanged(sortType: String)
    }
}
