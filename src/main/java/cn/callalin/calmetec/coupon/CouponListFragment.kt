/*
 * Shows one filtered coupon list and keeps it in step with login and coupon-claim events.
 * onInflated reads type and login from the arguments and sets up the list. It then either loads
 * through ApiTask with the current user's callalin id or shows a login prompt. A receiver on
 * LocalBroadcastManager, registered in onCreate and removed in onDestroy, handles three events: a
 * login reloads login-bound lists, an accept broadcast with an id claims that coupon, and the
 * success broadcast sent after a claim makes lists of type 1 reload.
 */
package cn.callalin.calmetec.coupon

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.calmetec.R
import cn.callalin.calmetec.coupon.data.CouponApi
import cn.callalin.calmetec.coupon.data.CouponEntity
import cn.callalin.calmetec.coupon.data.CouponListAdapter
import cn.callalin.calmetec.utils.ApiTask
import cn.callalin.calmetec.utils.Callback
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.utils.LoginSmsHelper
import cn.callalin.calmetec.utils.ThrowingFunction
import java.lang.ref.WeakReference
import cn.callalin.android.ui.framework.fragment.BaseFragment2

class CouponListFragment : BaseFragment2() {

    /**
     * Coupon status code passed to listCoupons; 0 when no arguments were given.
     */
    private var type: Int = 0
    private var needLogin: Boolean = false

    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var emptyText: TextView? = null
    private var loginHint: View? = null
    private var adapter: CouponListAdapter? = null
    /**
     * Built with the fragment, so the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private val receiver = CouponBroadcastReceiver(this)

    override fun getLayoutResId(): Int = R.layout.calmetec__fragment_my_coupon_list

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        type = arguments?.getInt("type") ?: 0
        // Defaults to true when arguments are missing, unlike type, which defaults to 0.
        needLogin = arguments?.getBoolean("login") ?: true

        recyclerView = contentView?.findViewById(R.id.rv_list)
        emptyView = contentView?.findViewById(R.id.ll_empty)
        emptyText = contentView?.findViewById(R.id.tv_empty)
        loginHint = contentView?.findViewById(R.id.tv_login2see_detail)
        // Calls LoginSmsHelper.sendLoginSms and logs the click only while no one is logged in;
        // after login a tap does nothing.
        loginHint?.setOnClickListener {
            val accountManager = AccountManager.getInstance()
            if (!accountManager.isLogin) {
                LoginSmsHelper.sendLoginSms(context, "我的优惠券")
                EventTracker.MyCouponPage.clickLoginToView()
            }
        }
        adapter = CouponListAdapter(context)
        recyclerView?.adapter = adapter

        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.addItemDecoration(ItemSpacingDecoration())

        // If login is required and there is no current user, the list stays unloaded and the empty
        // area shows only the login hint. The later login broadcast is what triggers loadCoupons.
        var canLoad = true
        if (needLogin && AccountManager.getInstance().getCurrentUser() == null) {
            canLoad = false
            emptyView?.visibility = View.VISIBLE
            loginHint?.visibility = View.VISIBLE
            emptyText?.visibility = View.GONE
        }
        if (canLoad) {
            loadCoupons()
            emptyView?.visibility = View.GONE
            loginHint?.visibility = View.GONE
            emptyText?.visibility = View.VISIBLE
        }
    }

    private fun loadCoupons() {
        val user = AccountManager.getInstance().getCurrentUser()
        // The user's callalin id is the input ApiTask hands to the function, and it is null when no
        // user is logged in. The function turns that id string into the list for this fragment's
        // type.
        ApiTask(this, user?.getCallalinId(),
            object : ThrowingFunction<String, List<CouponEntity>> {
                override fun apply(t: String): List<CouponEntity>? {
                    return CouponApi().listCoupons(type, t)
                }
            })
            .setOnSuccess {
                onSuccess(it)
            }
            .setOnFailure(LoadErrorToastHandler)
            .execute()
    }

    /**
     * The empty check looks only at the batch just received, not at what the adapter already
     * holds. The login hint follows the live login state, so it hides once a login has happened.
     */
    private fun onSuccess(data: List<CouponEntity>) {
        adapter?.addDataList(data)
        if (CollectionUtils.isEmpty(data)) {
            emptyView?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
            emptyText?.visibility = View.VISIBLE
        } else {
            recyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
            emptyText?.visibility = View.GONE
        }

        val accountManager = AccountManager.getInstance()
        if (accountManager.isLogin) {
            loginHint?.visibility = View.GONE
        } else {
            loginHint?.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no context is attached yet, no receiver is registered and no broadcasts reach this
        // fragment.
        context?.apply {
            val filter = IntentFilter()
            filter.addAction("cn.callalin.android.account.ACTION_LOGINED")
            filter.addAction("cn.callalin.calmetec.my.coupon.accept")
            filter.addAction("cn.callalin.calmetec.my.coupon.accept.success")
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.apply {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        }
    }

    /**
     * The id comes from the "id" extra of an accept broadcast, and is 0 if that extra was absent.
     */
    private fun claimCoupon(id: Long) {
        val user = AccountManager.getInstance().getCurrentUser()
        ApiTask(this, user?.getCallalinId(), ClaimCouponCall(id))
            .setOnSuccess {
                removeClaimedCoupon(id)
            }
            .setOnFailure(ErrorToastHandler)
            .execute()
    }

    /**
     * The success broadcast reaches every registered CouponListFragment, this one included, so
     * each list of type 1 reloads after a claim.
     */
    private fun removeClaimedCoupon(id: Long) {
        adapter?.removeCouponById(id)
        val intent = Intent().apply {
            action = "cn.callalin.calmetec.my.coupon.accept.success"
        }
        context?.apply {
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
        ThreadUtils.toast("领取成功")
    }

    private fun reloadValidCoupons() {
        if (type == 1) {
            loadCoupons()
        }
    }

    // Reacts to login and coupon-claim broadcasts for the fragment it refers to.
    private class CouponBroadcastReceiver(fragment: CouponListFragment) : BroadcastReceiver() {

        /**
         * The weak reference lets the fragment be collected while still registered. A cleared
         * reference turns any broadcast into a no-op.
         */
        private val ref = WeakReference(fragment)

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "cn.callalin.android.account.ACTION_LOGINED" -> {
                    ref.get()?.apply {
                        // Lists built without the login requirement keep their current data when a
                        // login happens.
                        if (needLogin) {
                            loadCoupons()
                        }
                    }
                }
                "cn.callalin.calmetec.my.coupon.accept" -> {
                    ref.get()?.claimCoupon(intent.getLongExtra("id", 0))
                }
                "cn.callalin.calmetec.my.coupon.accept.success" -> {
                    ref.get()?.reloadValidCoupons()
                }
                else -> {
                }
            }
        }
    }

    private class ClaimCouponCall(private val id: Long) : ThrowingFunction<String, Boolean> {

        /**
         * t is the callalin id that ApiTask passes in; the result is whatever acceptCoupon returns.
         */
        override fun apply(t: String): Boolean {
            return CouponApi().acceptCoupon(t, id)
        }
    }

    private object ErrorToastHandler : Callback<Exception> {

        override fun accept(t: Exception) {
            // Shows the exception's own message, whereas LoadErrorToastHandler always shows one
            // fixed text.
            ThreadUtils.toast(t.message)
        }
    }

    private object LoadErrorToastHandler : Callback<Exception> {

        override fun accept(t: Exception) {
            ThreadUtils.toast("拉取数据失败了，稍候再试下吧!")
        }
    }

    private class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView,
                                    state: RecyclerView.State) {
            // Puts a gap of dip2px(7f) pixels above every item, the first included, with no offset
            // on the other sides.
            outRect.set(0, DisplayUtils.dip2px(7f), 0, 0)
        }
    }
}
