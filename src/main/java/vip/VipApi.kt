/*
 * Wraps the VIP goods service: it creates an order, checks whether an order is paid, and copies
 * the server's VIP status and expiry into CalmetecPrefs. All three calls block on network I/O and
 * are meant for worker threads. Requests go to the host from HostConfig.getGoodsHost, using the
 * paths held in the companion object. createOrder and isOrderPaid let the base API exceptions
 * reach the caller, while syncVipInfo catches them.
 */
package vip

import android.support.annotation.WorkerThread
import cn.callalin.android.core.http.NameValuePair
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.BaseApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.calmetec.common.BooleanRespBean
import cn.callalin.calmetec.utils.CalmetecPrefs
import cn.callalin.calmetec.vip.bean.VipData
import cn.callalin.calmetec.vip.bean.VipOrderData
import cn.callalin.sdk.weizhang.utils.HostConfig
import com.alibaba.fastjson.JSON

class VipApi : BaseApi() {

    override fun getApiHost(): String {
        return HostConfig.getGoodsHost()
    }

    override fun getSignKey(): String {
        return "SIGN_KEY_PLACEHOLDER"
    }

    @WorkerThread
    @Throws(ApiException::class, HttpException::class, InternalException::class)
    fun createOrder(id: String, payType: String): VipOrderData? {
        val params: MutableList<NameValuePair> = mutableListOf()
        params.add(NameValuePair("id", id))
        params.add(NameValuePair("payType", payType))
        // A non-success response gives null rather than an exception, so callers must null-check
        // before using the order data.
        return httpPost(orderPath, params).run {
            if (isSuccess()) getData(VipOrderData::class.java) else null
        }
    }

    @WorkerThread
    @Throws(ApiException::class, HttpException::class, InternalException::class)
    fun isOrderPaid(orderId: String?): Boolean {
        // An empty or null id returns false without any request, so false means either unpaid or
        // not checked.
        return if (StringUtils.isEmpty(orderId)) {
            Logger.e(TAG, "orderId 为空")
            false
        } else {
            // Gives true only when the response succeeds and the value flag in its body is set.
            httpGet("$paidPath?id=$orderId").run {
                (isSuccess() && getData(BooleanRespBean::class.java).value)
            }
        }
    }

    @WorkerThread
    fun syncVipInfo() {
        // Logged-in users fetch from the server; otherwise the cache is reset locally with no
        // request.
        if (AccountManager.getInstance().isLogin) {
            try {
                httpGet(infoPath).apply {
                    Logger.d(TAG, JSON.toJSONString(this))
                    // Status and expiry are written only on success, so a failed response keeps
                    // the earlier cached values.
                    if (isSuccess()) {
                        getData(VipData::class.java).apply {
                            CalmetecPrefs.setVipStatus(status)
                            CalmetecPrefs.setVipExpireDate(expireDate)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception is only logged, so callers never learn that the sync failed.
                Logger.d(TAG, e.toString())
            }
        } else {
            // Not logged in: reset the cached vip state
            CalmetecPrefs.setVipStatus(-2)
            CalmetecPrefs.setVipExpireDate(-1)
        }
    }

    companion object {
        val TAG = VipApi::class.java.simpleName
        var orderPath = "/api/open/vip/order.htm"
            /**
             * The private setter means only VipApi can change these paths, while other classes can
             * still read them.
             */
            private set
        var paidPath = "/api/open/vip/is-paid.htm"
            private set
        var infoPath = "/api/open/vip/info.htm"
            private set
    }
}
