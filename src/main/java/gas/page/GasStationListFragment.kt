/*
 * Lists gas stations for the current sort and oil number, and swaps the list for a location error
 * view when no location is available. onCreate reads the GasStationSearchDate from the arguments.
 * onInflated adds item spacing and creates the oil-type panel, the location helper and the two
 * container views. The fetcher checks location, shows the matching view through ThreadUtils.post, calls
 * GasApi with sort and oilNo, and copies the response's maxDistance into the adapter.
 * updateSearchFilter merges new values into searchDate and reloads only when the filter changed.
 */
package gas.page

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import app.station.LocationPermissionHelper
import app.station.OilTypePanel
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.android.ui.framework.fetcher.PageFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.calmetec.R
import cn.callalin.calmetec.sollarel.model.GasStationModel
import cn.callalin.calmetec.sollarel.model.GasStationSearchDate
import cn.callalin.calmetec.utils.EventTracker
import gas.api.GasApi
import gas.ui.GasStationAdapter
import cn.callalin.android.ui.framework.adapter.recycler.BaseRecyclerAdapter
import cn.callalin.android.ui.framework.fragment.BaseRecyclerFragment

class GasStationListFragment : BaseRecyclerFragment<GasStationModel>() {

    var searchDate: GasStationSearchDate? = null
    var listRootView: ViewGroup? = null
    var locationErrorView: ViewGroup? = null
    /**
     * Set in initViews. While it is null, the availability check below is not false, so the fetch
     * goes ahead.
     */
    var locationHelper: LocationPermissionHelper? = null
    /**
     * Holds 500 until a response supplies data.maxDistance. The adapter gets the current value
     * when it is created and again after each fetch.
     */
    var maxDistance: Int = 500

    override fun getLayoutResId(): Int {
        return R.layout.calmetec__fragment_gas_station_list
    }

    override fun getPageMode(): PageModel.PageMode = PageModel.PageMode.PAGE

    override fun createAdapter(): BaseRecyclerAdapter<GasStationModel> {
        return GasStationAdapter(context, maxDistance)
    }

    override fun columnCount(): Int {
        return 1
    }

    override fun createFetcher(): PageFetcher<GasStationModel> {
        return object : PageFetcher<GasStationModel>() {

            override fun fetchPage(pageModel: PageModel): List<GasStationModel>? {
                try {
                    // Without a location the error view replaces the list
                    if (locationHelper?.isLocationAvailable() == false) {
                        ThreadUtils.post(object : Runnable {
                            override fun run() {
                                listRootView?.visibility = View.GONE
                                locationErrorView?.visibility = View.VISIBLE
                            }
                        })
                        EventTracker.RefuelPage.onLocateFailed()
                        Logger.e(TAG, "没有定位信息")
                        // In this case there is no station list and no change to isHasMore.
                        return null
                    }

                    locationHelper?.startBackgroundLocation()
                    var stationList: List<GasStationModel>? = null

                    // Runs once location is available, so an error view shown earlier is hidden
                    // again.
                    ThreadUtils.post(object : Runnable {
                        override fun run() {
                            listRootView?.visibility = View.VISIBLE
                            locationErrorView?.visibility = View.GONE
                        }
                    })

                    if (searchDate == null) {
                        return null
                    }
                    val result = GasApi().fetchGasStations(searchDate?.sort, searchDate?.oilNo)
                    stationList = result.getDataArray(GasStationModel::class.java)
                    // Any exception here, including a missing data object, falls to the catch
                    // below. The stations already parsed are then dropped and null is returned.
                    maxDistance = result.jsonObject.getJSONObject("data").getIntValue("maxDistance")
                    // The adapter was built with the older value, so it is updated in place. This
                    // cast assumes createAdapter's GasStationAdapter.
                    if (adapter != null) {
                        (adapter as GasStationAdapter).maxDistance = maxDistance
                    }

                    // The whole list comes from one request, so no further page is asked for.
                    pageModel.isHasMore = false

                    return stationList
                } catch (e: Exception) {
                    Logger.e(TAG, e.toString())
                    return null
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold a GasStationSearchDate under EXTRA_SEARCH_DATA. A missing
        // bundle, a missing entry or a value of another type throws here.
        val args = getArguments()!!
        val serializable = args.getSerializable(EXTRA_SEARCH_DATA)
        searchDate = serializable as GasStationSearchDate
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        recyclerView.setBackgroundResource(R.color.calmetec__bg)
        recyclerView.addItemDecoration(ItemSpacingDecoration())

        initViews()
    }

    private fun initViews() {
        val panel = OilTypePanel(this)
        panel.init()

        locationHelper = LocationPermissionHelper(this)
        locationHelper?.initView()
        // Both views are cast to nullable types, so an absent view leaves its field null and later
        // visibility updates do nothing.
        listRootView = findViewById(R.id.gas_station_list_root) as ViewGroup?
        locationErrorView = findViewById(R.id.location_error) as ViewGroup?
    }

    fun refresh() {
        onRefresh()
    }

    // Null arguments keep the current values; reloads only when the filter changed
    fun updateSearchFilter(sort: String?, oilNo: String?) {
        // For example, a current filter of (s1, o1) and a call with (null, o2) give (s1, o2),
        // which differs by equals and triggers onRefresh.
        val updated = GasStationSearchDate(sort ?: searchDate?.sort, oilNo ?: searchDate?.oilNo)
        if (!updated.equals(searchDate)) {
            searchDate = updated
            onRefresh()
        }
    }

    fun getOilNo(): String? {
        return searchDate?.oilNo
    }

    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // The item at position 0 gets no offset. Each later item gets DisplayUtils.dip2px(15F) on its
            // left, right and top.
            if (parent.getChildLayoutPosition(view) >= 1) {
                outRect.left = DisplayUtils.dip2px(15F)
                outRect.right = DisplayUtils.dip2px(15F)
                outRect.top = DisplayUtils.dip2px(15F)
            }
        }
    }

    companion object {

        const val EXTRA_SEARCH_DATA = "__extra_search_data"

        val TAG = GasStationListFragment::class.java.simpleName
    }
}
