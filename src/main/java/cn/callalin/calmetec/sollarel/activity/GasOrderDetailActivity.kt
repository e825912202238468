/*
 * Shows the details of one fuel order that is passed in through the launching Intent. `launch`
 * puts the order in the Intent, and `onCreate` reads it back. `onCreate` then turns the order into
 * two parallel arrays of row labels and row values, binds the header views, and finally fills the
 * header and appends one `OrderDetailSubItem` row per label/value pair. `refreshUi` depends on
 * both the arrays and the bound views, so the three setup calls must stay in that order.
 */
package cn.callalin.calmetec.sollarel.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.image.view.CallalinRoundCornerImageView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.activities.WeizhangActivity
import cn.callalin.calmetec.sollarel.model.GasOrderModel
import cn.callalin.calmetec.sollarel.view.OrderDetailSubItem

class GasOrderDetailActivity : WeizhangActivity() {

    companion object {
        val TAG: String = GasOrderDetailActivity::class.java.simpleName
        /**
         * Intent key shared by `launch`, which writes the serialized order, and `onCreate`, which
         * reads it back.
         */
        val EXTRA_ORDER = "__extra_order"
        @JvmStatic
        fun launch(context: Context?, data: GasOrderModel?) {
            if (context != null) {
                val intent = Intent(context, GasOrderDetailActivity::class.java)
                intent.putExtra(EXTRA_ORDER, data)
                // Starting an activity from a non-Activity context such as the application context
                // needs `FLAG_ACTIVITY_NEW_TASK`, because there is no existing task to join.
                if (context !is Activity)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }

    var order: GasOrderModel? = null

    override fun getLayoutId(): Int {
        return R.layout.calmetec__activity_gas_order
    }

    override fun getPageTitle(): String {
        return "订单详情"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The order is read before `super.onCreate`, so it is already set during the base class
        // setup and before any of the later setup calls.
        order = intent.getSerializableExtra(EXTRA_ORDER) as? GasOrderModel
        super.onCreate(savedInstanceState)
        loadOrderInfo()
        initView()
        refreshUi()
    }

    /**
     * Does nothing when `order` is null, which leaves `labels` and `values` null so that
     * `refreshUi` adds no rows.
     */
    private fun loadOrderInfo() {
        order?.also {
            // Index i of `labels` pairs with index i of `values`; the last label is the order's
            // payment type, and it is paired with the amount paid.
            labels = arrayOf(
                    "交易单号",
                    "油枪油号",
                    "油枪金额",
                    "车主邦优惠",
                    "优惠券",
                    it.payType
            )
            // For example, gunNo 3 and oilNo "92#" produce the row value "3号油枪92#", and each money
            // field is prefixed with "¥".
            values = arrayOf(
                    it.orderId,
                    "${it.gunNo}号油枪${it.oilNo}",
                    "¥${it.amountGun}",
                    "¥${it.amountDiscounts}",
                    "¥${it.couponMoney}",
                    "¥${it.amountPay}"
            )
        }
    }

    /**
     * Runs after `super.onCreate`, after the base class has had the chance to set the content
     * view.
     */
    private fun initView() {
        stationImg = findViewById(R.id.iv_station_img)
        stationName = findViewById(R.id.tv_station_name)
        orderMoney = findViewById(R.id.tv_order_money)
        orderStatus = findViewById(R.id.tv_order_status)
        orderTime = findViewById(R.id.tv_order_time)
        detailContainer = findViewById(R.id.root_view)
    }

    var stationImg: CallalinRoundCornerImageView? = null
    var stationName: TextView? = null
    var orderMoney: TextView? = null
    var orderStatus: TextView? = null
    var orderTime: TextView? = null

    var detailContainer: LinearLayout? = null
    var labels: Array<String>? = null
    var values: Array<String>? = null

    private fun refreshUi() {
        order?.also {
            stationImg?.displayImage(it.logo, R.drawable.calmetec__car_good_default)
            stationName?.text = it.gasName
            orderMoney?.text = it.amountPay
            orderStatus?.text = it.orderStatusName
            orderTime?.text = it.orderTime
            // Rows are built only when both arrays have the same length, six here. Each row is
            // full width and 45dp tall. Rows are appended to the container rather than replacing
            // earlier ones.
            labels?.also labels@{ labelList ->
                values?.also values@{ valueList ->
                    if (labelList.size == valueList.size) {
                        for (i in 0 until labelList.size) {
                            val layoutParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(45f))
                            val subItem = OrderDetailSubItem(this)
                            subItem.setTitle(labelList[i])
                            subItem.setDesc(valueList[i])
                            detailContainer?.addView(subItem, layoutParam)
                        }
                    }
                }
            }
        }
    }
}
