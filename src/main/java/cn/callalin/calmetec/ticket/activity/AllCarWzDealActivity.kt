/*
 * Shows one card per stored vehicle with its violation statistics, and sends a tap either to that
 * car's ticket list or to its violation list. The data comes from a ValueSupplier that reads every
 * vehicle from VehicleManager and reduces it with WeizhangUtils.toDealModels. AsyncHelper.runAsync runs that
 * supplier and passes its result to updateDealList through a Callback, which fills the ListView.
 */
package cn.callalin.calmetec.ticket.activity

import app.ticket.adapter.WzDealAdapter
import android.os.Bundle
import android.view.View
import android.widget.ListView
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.calmetec.R
import cn.callalin.calmetec.activities.WeiZhangListActivity
import cn.callalin.calmetec.activities.WeizhangActivity
import cn.callalin.calmetec.ticket.model.WzDealModel
import cn.callalin.calmetec.utils.AsyncHelper
import cn.callalin.calmetec.utils.Callback
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.utils.ValueSupplier
import cn.callalin.calmetec.utils.WeizhangUtils
import vehicle.VehicleManager

class AllCarWzDealActivity : WeizhangActivity() {
    private var listView: ListView? = null

    override fun getPageTitle() = "违章办理"

    override fun getLayoutId() = R.layout.calmetec__activity_all_car_wz_deal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listView = findViewById<ListView>(R.id.list_view)
        // The callback result is cast to List<WzDealModel>, so the supplier from loadDealList must
        // return that type.
        AsyncHelper.runAsync(loadDealList(), Callback { updateDealList(it as List<WzDealModel>) })
    }

    private fun updateDealList(list: List<WzDealModel>) {
        // On an empty or null result only the list is hidden, and fl_empty keeps its layout
        // visibility; fl_empty is hidden only when there is data.
        if (CollectionUtils.isEmpty(list)) {
            listView?.visibility = View.GONE
        } else {
            val emptyView = findViewById<View>(R.id.fl_empty)
            emptyView.visibility = View.GONE
            val adapter = WzDealAdapter(applicationContext)
            // A car whose model holds ticket records opens the ticket list and is tracked as a
            // card click; a car with no records opens the plain violation list for its plate and
            // type.
            adapter.callback = Callback {
                val model = it as WzDealModel
                if (CollectionUtils.isNotEmpty(model.recordList)) {
                    EventTracker.ViolationHandlePage.clickCarCard()
                    RoadCameraTicketListActivity.launchWithDealModel(baseContext, model)
                } else {
                    WeiZhangListActivity.launch(this@AllCarWzDealActivity, model.carNo, model.carType)
                }
            }
            // The list is cleared before adding, so the adapter holds exactly this result and no
            // earlier one.
            adapter.dataList.clear()
            adapter.dataList.addAll(list)
            listView?.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }

    private fun loadDealList(): ValueSupplier<List<WzDealModel>> {
        // Reads every vehicle from the database when the supplier runs, not when loadDealList is
        // called.
        return ValueSupplier<List<WzDealModel>> {
            val manager = VehicleManager.getInstance()
            val list = manager.vehicles
            WeizhangUtils.toDealModels(list)
        }
    }
}
