/*
 * Shows one gas order as a list row. It inflates the item layout into itself and caches the five
 * child views once, when the view is built. setData2View then copies the model's logo, station
 * name, paid amount, status name and time into those views. Clicking the row logs an event and
 * opens the order detail screen for the model that was bound last.
 */
package cn.callalin.calmetec.sollarel.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.image.view.CallalinRoundCornerImageView
import cn.callalin.android.ui.framework.mvp.BaseView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.sollarel.activity.GasOrderDetailActivity
import cn.callalin.calmetec.sollarel.model.GasOrderModel
import cn.callalin.calmetec.utils.EventTracker

class GasOrderItemView(context: Context?) : LinearLayout(context), BaseView {
    val TAG = GasOrderItemView::class.java.simpleName

    var stationImg: CallalinRoundCornerImageView? = null
    var stationName: TextView? = null
    var orderMoney: TextView? = null
    var orderStatus: TextView? = null
    var orderTime: TextView? = null

    init {
        initView(context)
    }

    /**
     * Runs from init, so the cached views exist before any setData2View call. Inflating with this
     * as the root places the layout's children directly under this LinearLayout.
     */
    fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.calmetec__gas_order_item, this)
        this.stationImg = findViewById(R.id.iv_station_img)
        this.stationName = findViewById(R.id.tv_station_name)
        this.orderMoney = findViewById(R.id.tv_order_money)
        this.orderStatus = findViewById(R.id.tv_order_status)
        this.orderTime = findViewById(R.id.tv_order_time)
    }

    override fun getView(): View {
        return this
    }

    /**
     * A null model changes nothing, so the row keeps its earlier text, image and click listener.
     */
    fun setData2View(model: GasOrderModel?) {
        model?.run {
            this@GasOrderItemView.stationImg?.displayImage(this?.logo, R.drawable.calmetec__car_good_default)
            this@GasOrderItemView.stationName?.text = this?.gasName
            this@GasOrderItemView.orderMoney?.text = this?.amountPay
            this@GasOrderItemView.orderStatus?.text = this.orderStatusName
            this@GasOrderItemView.orderTime?.text = this.orderTime

            // Each bind replaces the previous listener, and the new one captures this model, so a
            // reused row always opens the order it currently shows.
            getView().setOnClickListener {
                EventTracker.OrderDetailPage.clickOrderDetail()
                GasOrderDetailActivity.launch(context, this)
            }
        }
    }
}
