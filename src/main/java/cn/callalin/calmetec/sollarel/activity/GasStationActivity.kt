/*
 * Hosts the fuel page: a bottom bar of three tabs that switches between a station list, a
 * `SpecialCarFragment` page and an order list, all inside one fragment container. `initBottomBar`
 * labels each bar child from `GasStationBottomTab` by position and wires its click to `switchTab`.
 * `switchTab` hides the current fragment and shows the target, and it adds a fragment only the
 * first time. The three fragments are created lazily by `getFragment` and cached in fields, so
 * each tab keeps its state across switches. The orders tab is gated on login, and `updateTabState`
 * syncs the selection highlight, the page title and click tracking.
 */
package cn.callalin.calmetec.sollarel.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import gas.api.GasApi
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.Logger
import cn.callalin.calmetec.R
import cn.callalin.calmetec.activities.WeizhangActivity
import cn.callalin.calmetec.sollarel.model.GasStationBottomTab
import cn.callalin.calmetec.sollarel.model.GasStationSearchDate
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.utils.LoginSmsHelper
import gas.page.OrderListFragment as GasOrderListFragment
import gas.page.GasStationListFragment
import gas.page.SpecialCarFragment
import app.station.OilTypePanel

class GasStationActivity : WeizhangActivity() {
    companion object {
        val TAG: String = GasStationActivity::class.java.simpleName

        @JvmStatic
        fun launch(mContext: Context?) {
            if (mContext != null) {
                val intent = Intent(mContext, GasStationActivity::class.java)
                if (mContext !is Activity)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mContext.startActivity(intent)
            }
        }
    }

    override fun getPageTitle(): String {
        return "车主邦加油页"
    }

    override fun getLayoutId(): Int {
        return R.layout.calmetec__activity_gas_station
    }

    // Fragment
    var stationListFragment: GasStationListFragment? = null
    var tabFragment: SpecialCarFragment? = null
    var orderListFragment: GasOrderListFragment? = null
    // bottom Tab
    var bottomBar: LinearLayout? = null
    /**
     * -1 means no tab has been shown yet. This lets the first `switchTab(0)` pass the equality
     * check.
     */
    var currentIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stationListFragment = supportFragmentManager.findFragmentByTag("gas_tab_0") as? GasStationListFragment
        tabFragment = supportFragmentManager.findFragmentByTag("gas_tab_1") as? SpecialCarFragment
        orderListFragment = supportFragmentManager.findFragmentByTag("gas_tab_2") as? GasOrderListFragment
        initBottomBar()
        switchTab(0)
    }

    private fun switchTab(index: Int) {
        if (index == currentIndex) return
        // Index 2 is the orders tab. Without a login, a login SMS is sent and the method returns
        // before touching fragments or `currentIndex`, so the previous tab stays visible and
        // highlighted.
        if (index == 2 && !AccountManager.getInstance().isLogin) {
            // 用户未登录，需要登录后再查看订单
            LoginSmsHelper.sendLoginSms(this, "油卡订单")
            return
        }
        // Hiding and showing, rather than replacing, keeps every fragment that has been added
        // alive. The `isAdded` check keeps a cached fragment from being added twice.
        supportFragmentManager.beginTransaction().also { transaction ->
            listOf(stationListFragment, tabFragment, orderListFragment).forEach {
                if (it != null && it !== getFragment(index)) transaction.hide(it)
            }
            getFragment(index)?.also {
                if (!it.isAdded) {
                    transaction.add(R.id.ui_framework__fragment_container, it, "gas_tab_$index")
                }
                transaction.show(it)
            }
            transaction.commitAllowingStateLoss()
            // This runs before `currentIndex` is updated, so `updateTabState` can still see the
            // old value and tell the initial switch from a user tap.
            updateTabState(index)
            currentIndex = index
        }
    }

    /**
     * Maps a tab index to its cached fragment and creates it on first request; any index outside
     * 0..2 gives null.
     */
    private fun getFragment(index: Int): Fragment? {
        return when (index) {
            0 -> {
                if (stationListFragment == null) {
                    val bundle = Bundle()
                    // The station list starts from the default search condition and the default
                    // oil number, passed under "__extra_search_data".
                    bundle.putSerializable("__extra_search_data", GasStationSearchDate(GasApi.getDefaultCondition(), OilTypePanel.defaultOilType))
                    stationListFragment = Fragment.instantiate(this, GasStationListFragment::class.java.name, bundle) as GasStationListFragment
                }
                stationListFragment
            }
            1 -> {
                if (tabFragment == null)
                    tabFragment = SpecialCarFragment.createInstance()
                tabFragment
            }
            2 -> {
                if (orderListFragment == null) {
                    val bundle = Bundle()
                    orderListFragment = Fragment.instantiate(this, GasOrderListFragment::class.java.name, bundle) as GasOrderListFragment
                }
                orderListFragment
            }
            else -> null
        }
    }

    private fun initBottomBar() {
        bottomBar = findViewById(R.id.calmetec__gas_station_bottom)
        bottomBar?.also { bar ->
            for (i in 0 until bar.childCount) {
                // Each listener captures its own child position i, so the child's position in the
                // bar is the tab index.
                bar.getChildAt(i).setOnClickListener { switchTab(i) }

                val iconImageView = bar.getChildAt(i).findViewById<ImageView>(R.id.iv_tab_icon)
                val textView = bar.getChildAt(i).findViewById<TextView>(R.id.tv_tab_text)

                // `GasStationBottomTab.values()` is indexed by child position. The bar must not
                // have more children than the enum has entries, and the enum order must match the
                // tab order.
                iconImageView?.setImageDrawable(GasStationBottomTab.values().get(i).getIconDrawable())
                textView?.text = GasStationBottomTab.values().get(i).getBottomName()
            }
        }
    }

    private fun updateTabState(i: Int) {
        bottomBar?.also { bar ->
            if (i >= 0 && i < bar.childCount) {
                // Loops over a fixed three children, so the bar needs at least three.
                for (index in 0 until 3) {
                    val iconImageView = bar.getChildAt(index).findViewById<ImageView>(R.id.iv_tab_icon)
                    val textView = bar.getChildAt(index).findViewById<TextView>(R.id.tv_tab_text)

                    iconImageView?.isSelected = index == i
                    textView?.isSelected = index == i
                }

                if (i < GasStationBottomTab.values().size) {
                    titleView.setTitle(GasStationBottomTab.values().get(i).getTitleName())
                    // Tracking is skipped only on the first display: from `onCreate`,
                    // `currentIndex` is still -1, so showing tab 0 logs nothing, while a later tap
                    // logs that tab's bottom name.
                    if (currentIndex >= 0) {
                        EventTracker.RefuelPage.clickBottom(GasStationBottomTab.values().get(i).getBottomName());
                    }
                }
            } else
                Logger.e(TAG, "index 不合法$i")
        }
    }

    /**
     * Returns the oil number reported by the station list fragment, or null if that tab's fragment
     * has not been created yet.
     */
    fun getSelectedStationName(): String? {
        return stationListFragment?.getOilNo()
    }

    override fun onBackPressed() {
        // The back click is tracked before the default back handling finishes the activity.
        EventTracker.RefuelPage.clickBack();
        super.onBackPressed()
    }
}
