/*
 * Wraps the coupon HTTP endpoints on the host from WzHostUtils, building each query string by hand
 * and letting BaseApi's httpGetData, httpGetDataList and httpPost send the request and map the
 * reply into the coupon entities. The methods share no state, so they can be called in any order;
 * callers pass the user id in, except in getCouponsByType, which reads the signed-in user itself.
 */
package cn.callalin.calmetec.coupon.data

import cn.callalin.android.core.http.NameValuePair

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.BaseApi
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.sdk.weizhang.utils.HostConfig

class CouponApi : BaseApi() {

    override fun getApiHost(): String = HostConfig.getDatanerdHost()

    override fun getSignKey(): String = "YOUR_SIGN_KEY"


    @Throws(InternalException::class, ApiException::class, HttpException::class)
    fun listCoupons(status: Int, callalinId: String?): List<CouponEntity>? {
        // A null callalinId drops the parameter, so the request carries only the status filter.
        val url = if (callalinId == null)
            "/api/open/new-coupon/list.htm?status=$status"
        else
            "/api/open/new-coupon/list.htm?status=$status&callalinId=$callalinId"

        return httpGetDataList(url, CouponEntity::class.java)
    }

    @Throws(InternalException::class, ApiException::class, HttpException::class)
    fun acceptCoupon(callalinId: String?, id: Long): Boolean {
        val params = ArrayList<NameValuePair>().apply {
            add(NameValuePair("id", id.toString()))
            add(NameValuePair("callalinId", callalinId))
        }

        httpPost("/api/open/new-coupon/accept.htm", params)

        // Returns true whenever httpPost returns; the method has no path that yields false.
        return true
    }

    fun getCouponsByType(orderType: String, carNo: String?, carType: String?, vendor: String?): CouponDataInPaying? {
        val account = AccountManager.getInstance()
        val user = account.getCurrentUser()
        var url: String
        // With no signed-in user the callalinId parameter is left out; carType is appended last and
        // only when non-null, e.g. ...&carNo=c&callalinId=m&carType=t.
        if (user == null) {
            url = "/api/open/new-coupon/list-by-type.htm?orderType=" + orderType + (if (vendor != null) "&vendor=$vendor" else "") + (if (carNo != null) "&carNo=$carNo" else "")
        } else {
            url = "/api/open/new-coupon/list-by-type.htm?orderType=" + orderType + (if (vendor != null) "&vendor=$vendor" else "") + (if (carNo != null) "&carNo=$carNo" else "") + "&callalinId=" + user.callalinId
        }
        if (carType != null) {
            url += "&carType=$carType"
        }

        return httpGetData(url, CouponDataInPaying::class.java)
    }

    @Throws(InternalException::class, ApiException::class, HttpException::class)
    fun getBestCoupon(): String? {
        val entity = httpGetData("/api/open/wz-deal/best-coupon.htm", BestCouponEntity::class.java)
        return entity?.value
    }

    /**
     * 获取当前用户有效的优惠券Id
     * 未登录 or 无优惠券 = -1
     * 其余 = 优惠券Id
     */
    fun getValidCouponId(callalinId: String?): Long {
        if (StringUtils.isEmpty(callalinId)) {
            Logger.d("CouponApi", "未登录")
            return -1
        }
        val data = httpGetDataList("/api/open/new-coupon/list.htm?status=1&callalinId=$callalinId", CouponEntity::class.java)
        // Takes the first usable (status 1) coupon in the order the server lists them; an empty
        // list also gives -1.
        return if (data.isNotEmpty()) data.first().id else -1
    }
}
