/*
 * Controls the oil-number tab and the distance and price sort tabs above the gas-station list.
 * init finds the views in the host activity and fetches oil types; until a fetch succeeds, tapping
 * the oil tab only retries it. Sort taps and oil picks go to the fragment's updateSearchFilter.
 * The oil panel slides down under a mask, and tapping the mask hides it, with the tab arrow
 * flipped to match.
 */
package app.station

import android.view.View
import android.widget.TextView
import cn.callalin.android.core.api.async.ApiCallback
import cn.callalin.android.core.api.async.ApiExecutor
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.calmetec.R
import cn.callalin.calmetec.sollarel.activity.GasStationActivity
import cn.callalin.calmetec.sollarel.model.OilTypeData
import cn.callalin.calmetec.sollarel.view.SelectOilTypeLayout
import cn.callalin.calmetec.utils.ContextUtils
import cn.callalin.calmetec.utils.EventTracker
import gas.api.GasApi
import gas.page.GasStationListFragment

class OilTypePanel(stationListFragment: GasStationListFragment) {

    var gasStationActivity: GasStationActivity? = null
    /**
     * Holds the fetched oil data; null also means loading has not yet succeeded, which the oil tab
     * click checks.
     */
    var selectedOilType: OilTypeData? = null

    var oilTypeTab: TextView? = null
    var distanceTab: TextView? = null
    var priceTab: TextView? = null

    var fragment: GasStationListFragment? = null

    var layoutMaskContainer: View? = null
    var oilSelectLayout: SelectOilTypeLayout? = null

    init {
        // The host must be a GasStationActivity; the cast throws if the fragment is detached or in
        // another activity.
        gasStationActivity = stationListFragment.activity as GasStationActivity
        fragment = stationListFragment
    }

    fun init() {
        initView()
        loadOilTypes()

    }

    private fun initView() {

        oilTypeTab = gasStationActivity?.findViewById(R.id.tv_oil_type_tab)
        oilTypeTab?.text = defaultOilLabel
        distanceTab = gasStationActivity?.findViewById(R.id.tv_distance_tab)
        priceTab = gasStationActivity?.findViewById(R.id.tv_prize_tab)

        oilTypeTab?.setOnClickListener {
            if (selectedOilType == null) {
                loadOilTypes()
                return@setOnClickListener
            }
            EventTracker.RefuelPage.clickOilNumberTab()
            // The mask's visibility tracks whether the panel is open, so the tab toggles between
            // showing and hiding it.
            if (layoutMaskContainer?.visibility == View.VISIBLE) {
                animateHidePanel(oilSelectLayout!!)
            } else {
                animateShowPanel(oilSelectLayout!!)
            }
        }
        // Sort taps also close the oil panel. Like the other listeners, they require
        // layout_select_oil to exist, as the !! throws otherwise.
        distanceTab?.setOnClickListener {
            applyOilSelection(GasApi.sortByDistance())
            animateHidePanel(oilSelectLayout!!)
        }

        priceTab?.setOnClickListener {
            applyOilSelection(GasApi.sortByPrice())
            animateHidePanel(oilSelectLayout!!)
        }


        oilSelectLayout = gasStationActivity?.findViewById(R.id.layout_select_oil)
        oilSelectLayout?.callback = this
        layoutMaskContainer = gasStationActivity?.findViewById(R.id.layout_oil_mask_container)
        layoutMaskContainer?.setOnClickListener {
            animateHidePanel(oilSelectLayout!!)
        }


    }

    private fun applyOilSelection(sort: String) {
        EventTracker.RefuelPage.clickSwitchSort()

        fragment?.updateSearchFilter(sort, oilSelectLayout?.currentSelectOilNo)
        // Any sort other than the distance one is treated as price: sortByPrice() colours the
        // price tab selected and the distance tab unselected.
        if (GasApi.sortByDistance() == sort) {
            distanceTab?.setTextColor(ContextUtils.getColor(R.color.calmetec__gas_order_select_color))
            priceTab?.setTextColor(ContextUtils.getColor(R.color.calmetec__gas_order_unselect_color))
        } else {
            distanceTab?.setTextColor(ContextUtils.getColor(R.color.calmetec__gas_order_unselect_color))
            priceTab?.setTextColor(ContextUtils.getColor(R.color.calmetec__gas_order_select_color))
        }
    }

    /**
     * 拉取油号
     */
    private fun loadOilTypes() {
        ApiExecutor.execute(object : ApiCallback<OilTypeData?>() {
            @Throws(Exception::class)
            override fun request(): OilTypeData {
                return GasApi().fetchOilTypes()
            }

            override fun onApiSuccess(data: OilTypeData?) {
                selectedOilType = data
                oilSelectLayout?.setData2View(data)
            }

            // Failures are ignored; selectedOilType stays null, so the next oil tab tap retries
            // the fetch.
            override fun onApiFailure(exception: Exception) {
            }

            override fun onApiStarted() {
            }

            override fun onApiFinished() {
            }
        })
    }

    fun onOilItemSelected(item: OilTypeData.OilTypeItem?) {

        // A null item is ignored; otherwise the item's oilNo is passed with a null sort argument.
        if (item != null) {
            oilTypeTab?.setText(item.oilName)
            fragment?.updateSearchFilter(null, item.oilNo)
            animateHidePanel(oilSelectLayout!!)
        }
    }

    private fun animateHidePanel(view: View) {

        layoutMaskContainer?.setVisibility(View.GONE)
        view.animate().cancel()
        view.setVisibility(View.GONE)
        val dr = ContextUtils.getDrawable(R.drawable.calmetec__gas_oil_arrow_down)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        dr.setBounds(0, 0, dr.minimumWidth, dr.minimumHeight)
        oilTypeTab?.setCompoundDrawablePadding(DisplayUtils.dip2px(5f))
        oilTypeTab?.setCompoundDrawables(null, null, dr, null)

    }

    private fun animateShowPanel(view: View) {
        layoutMaskContainer?.setVisibility(View.VISIBLE)
        view.setVisibility(View.VISIBLE)
        ensureViewHeight(view)
        // Starting at minus the measured height puts the panel just above its resting place; for
        // example, a 300 px panel starts at -300 and animates to 0.
        view.translationY = -view.measuredHeight.toFloat()
        view.animate().translationY(0f).start()
        val dr = ContextUtils.getDrawable(R.drawable.calmetec__gas_oil_arrow_up)
        dr.setBounds(0, 0, dr.minimumWidth, dr.minimumHeight)
        oilTypeTab?.setCompoundDrawablePadding(DisplayUtils.dip2px(5f))
        oilTypeTab?.setCompoundDrawables(null, null, dr, null)
    }

    private fun ensureViewHeight(view: View) {
        // A panel that was never laid out has height 0; measuring with UNSPECIFIED gives
        // measuredHeight a usable value for the slide.
        if (view.height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        }
    }

    companion object OilTypePanelCompanion {
        var defaultOilType = "92"
        var defaultOilLabel = "92#"
    }

}
