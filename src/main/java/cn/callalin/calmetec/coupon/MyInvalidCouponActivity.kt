/*
 * Opens a page for coupons that can no longer be used: on creation it places an
 * InvalidCouponFragment into the host, which fills its pager with two CouponListFragment tabs,
 * expired first and used second, each keyed by a CouponStatus code.
 */
package cn.callalin.calmetec.coupon

import android.os.Bundle
import android.support.v4.app.Fragment

import cn.callalin.calmetec.activities.WeizhangActivity
import cn.callalin.calmetec.coupon.data.CouponStatus


/**
 * 不可用优惠券界面，包含已过期、已用
 */
class MyInvalidCouponActivity : WeizhangActivity() {

    override fun getPageTitle(): String = "不可用优惠券"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = Fragment.instantiate(this, InvalidCouponFragment::class.java.name)
        replaceFragment(fragment)
    }

    class InvalidCouponFragment : BaseCouponFragment() {

        override fun initTabs() {
            // Each page is added only when pagerAdapter is non-null; if it is null, initTabs adds
            // nothing.
            pagerAdapter?.let {
                it.addPage(CouponListFragment::class.java,
                        buildArguments(CouponStatus.EXPIRED.code, true),
                        CouponStatus.EXPIRED.message)
            }
            pagerAdapter?.let {
                it.addPage(CouponListFragment::class.java,
                        buildArguments(CouponStatus.USED.code, true),
                        CouponStatus.USED.message)
            }
        }

        override fun getTabTitle(): String = "不可用优惠券"
    }

}
