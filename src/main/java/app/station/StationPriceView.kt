/*
 * Binds a gas station's logo, name and per-oil prices into views that already sit in the owning
 * Activity's layout, finding each view once during construction. showStation and showOilPrices are
 * independent and can be called in any order. showOilPrices fills the price text and, through
 * showPriceDiff, shows or hides two comparison blocks, each comparing priceYfq against a higher
 * reference price.
 */
package app.station

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.image.view.CallalinRoundCornerImageView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.sollarel.model.GasStationModel
import cn.callalin.calmetec.sollarel.model.StationGunData

/**
 * 加油站信息及油价对比区域，视图取自所属 Activity
 */
class StationPriceView(mActivity: Activity) {

    /**
     * Every view is looked up on this Activity; an id missing from its layout leaves that field
     * null, and the ?. calls below then skip that view.
     */
    var ownerActivity: Activity? = mActivity

    var stationImg: CallalinRoundCornerImageView? = null
    var stationName: TextView? = null

    var oilPrice: TextView? = null
    var oilPriceDesc: TextView? = null

    var compareOthersCutoff: TextView? = null
    var compareOthersGroup: ViewGroup? = null
    var compareOfflineCutoff: TextView? = null
    var compareOfflineGroup: ViewGroup? = null


    init {
        initView()
    }

    private fun initView() {
        stationImg = ownerActivity?.findViewById(R.id.iv_station_img)
        stationName = ownerActivity?.findViewById(R.id.tv_station_name)

        oilPrice = ownerActivity?.findViewById(R.id.tv_oil_price)
        oilPriceDesc = ownerActivity?.findViewById(R.id.tv_oil_price_desc)


        compareOthersCutoff = ownerActivity?.findViewById(R.id.tv_compare_others_cutoff)
        compareOthersGroup = ownerActivity?.findViewById(R.id.vg_compare_others)
        compareOfflineCutoff = ownerActivity?.findViewById(R.id.tv_compare_offline_cutoff)
        compareOfflineGroup = ownerActivity?.findViewById(R.id.vg_compare_offline)

    }


    fun showStation(stationModel: GasStationModel?) {
        stationImg?.loadImage(stationModel?.gasLogoSmall, R.drawable.calmetec__car_good_default)
        stationName?.text = stationModel?.gasName
    }

    fun showOilPrices(oilPirceItem: StationGunData.OilPirceItem?) {
        // A null item leaves every price view showing what it showed before.
        if (oilPirceItem != null) {

            oilPrice?.text = oilPirceItem?.priceYfq

            val priceYfq = oilPirceItem?.priceYfq
            val priceOfficial = oilPirceItem?.priceOfficial
            // If either price is missing, that comparison block keeps whatever visibility it
            // already had.
            if (priceYfq != null && priceOfficial != null) {
                showPriceDiff(priceYfq, priceOfficial, compareOthersGroup, compareOthersCutoff)
            }

            val priceGun = oilPirceItem?.priceGun
            if (priceYfq != null && priceGun != null) {
                showPriceDiff(priceYfq, priceGun, compareOfflineGroup, compareOfflineCutoff)
            }
            oilPriceDesc?.text = oilPirceItem?.oilName + "车主邦特权价"
        }
    }


    /**
     * Example: lowPrice "6.50" and highPrice "7.28" give a diff of about 0.78, so the group is
     * shown with the text 降0.78元; equal prices or a lower highPrice give a diff under 0.00001 and
     * hide it. The last two arguments are the block to toggle and the text to fill, in whichever
     * pair the caller passes.
     */
    private fun showPriceDiff(lowPrice: String, highPrice: String, compareOthersGroup: ViewGroup?, compareOfflineCutoff: TextView?) {
        try {
            var diff = highPrice.toFloat() - lowPrice.toFloat()
            if (diff < 0.00001) { //没有差价时，不显示价格对比模块
                compareOthersGroup?.visibility = View.GONE
            } else {
                compareOthersGroup?.visibility = View.VISIBLE
                compareOfflineCutoff?.text = "降" + String.format("%.2f", diff) + "元"
            }

        } catch (e: Exception) {
            // A non-numeric price string makes toFloat throw NumberFormatException, which lands
            // here and hides the block.
            compareOthersGroup?.visibility = View.GONE
        }
    }


}
