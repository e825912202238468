/*
 * Base for a tabbed coupon screen. onInflated builds a CouponPagerAdapter, lets the subclass fill
 * it through initTabs, then attaches it to the pager and binds the tab strip. Subclasses add pages
 * with arguments from buildArguments, and every page switch is reported to EventTracker by
 * position.
 */
package cn.callalin.calmetec.coupon

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import cn.callalin.calmetec.R
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.views.SafeViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import cn.callalin.android.ui.framework.fragment.BaseFragment2
import adapter.CouponPagerAdapter

abstract class BaseCouponFragment : BaseFragment2() {

    var pagerAdapter: CouponPagerAdapter? = null

    private var viewPager: SafeViewPager? = null

    var fromProtocol: Boolean = false

    override fun getLayoutResId(): Int = R.layout.calmetec__fragment_my_coupon

    /**
     * The order matters: initTabs needs pagerAdapter to be set, and the adapter goes to the pager
     * only once its pages exist. That happens before the tab layout binds to the pager and reads
     * those pages.
     */
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        val tabLayout = contentView?.findViewById<SmartTabLayout>(R.id.calmetec__list_tab)
        viewPager = findViewById(R.id.calmetec__my_coupon_pager)
        pagerAdapter = CouponPagerAdapter(childFragmentManager, activity)
        initTabs()
        viewPager?.adapter = pagerAdapter
        viewPager?.currentItem = 0
        tabLayout?.setViewPager(viewPager)
        viewPager?.addOnPageChangeListener(PageSelectListener())
    }

    /**
     * The keys "type" and "login" are the ones CouponListFragment.onInflated reads back.
     */
    fun buildArguments(type: Int, login: Boolean): Bundle {
        val args = Bundle()
        args.putInt("type", type)
        args.putBoolean("login", login)
        return args
    }

    /**
     * The statistics name is the subclass's tab title.
     */
    override fun getStatName(): String = getTabTitle()

    abstract fun getTabTitle(): String

    abstract fun initTabs()

    class PageSelectListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, pf: Float, positionOffsetPixels: Int) {

        }

        // Position is the page index in the order initTabs added pages, for example 1 for the
        // second page.
        override fun onPageSelected(position: Int) {
            EventTracker.MyCouponPage.onStatusChanged(position)
        }
    }
}
