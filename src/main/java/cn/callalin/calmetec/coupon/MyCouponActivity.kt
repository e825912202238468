/*
 * Hosts the coupon tab screen and carries one boolean flag through two hops under the same key,
 * FROM_PROTOCOL_EXTRA. launch starts the activity with the flag as an extra. onCreate copies it
 * into the arguments of a new CouponTabsFragment and shows that fragment. The fragment reads the
 * flag back in initTabs before adding three CouponListFragment pages.
 */
package cn.callalin.calmetec.coupon

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import cn.callalin.calmetec.activities.WeizhangActivity
import cn.callalin.calmetec.coupon.data.CouponStatus
import cn.callalin.calmetec.utils.ActivityNavigator

class MyCouponActivity : WeizhangActivity() {

    override fun getPageTitle(): String = "我的优惠券"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent and a missing extra both give false.
        val fromProtocol = intent?.getBooleanExtra(FROM_PROTOCOL_EXTRA, false) ?: false
        val args = Bundle().apply {
            putBoolean(FROM_PROTOCOL_EXTRA, fromProtocol)
        }
        val fragment = Fragment.instantiate(this, CouponTabsFragment::class.java.name, args)
        showFragment(fragment)
    }

    companion object Launcher {

        const val FROM_PROTOCOL_EXTRA = "fromProtocol"

        /**
         * JvmStatic lets Java callers call launch on the activity class directly instead of
         * through the companion.
         */
        @JvmStatic
        fun launch(context: Context?, fromProtocol: Boolean) {
            ActivityNavigator.startActivityWithBooleanExtra(
                context, MyCouponActivity::class.java,
                FROM_PROTOCOL_EXTRA, fromProtocol
            )
        }
    }

    class CouponTabsFragment : BaseCouponFragment() {

        override fun getTabTitle(): String = "我的优惠券"

        /**
         * BaseCouponFragment.onInflated calls this after pagerAdapter exists and before the
         * adapter is attached to the pager. So the order here (valid, used, expired) becomes the
         * tab order and the position index that PageSelectListener reports. Every page is built
         * with login set to true.
         */
        override fun initTabs() {
            fromProtocol = arguments?.getBoolean(FROM_PROTOCOL_EXTRA) ?: false
            pagerAdapter?.apply {
                addPage(CouponListFragment::class.java,
                    buildArguments(CouponStatus.VALID.code, true),
                    CouponStatus.VALID.message)
                addPage(CouponListFragment::class.java,
                    buildArguments(CouponStatus.USED.code, true),
                    CouponStatus.USED.message)
                addPage(CouponListFragment::class.java,
                    buildArguments(CouponStatus.EXPIRED.code, true),
                    CouponStatus.EXPIRED.message)
            }
        }
    }

}
