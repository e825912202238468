/*
 * Reply of getCouponsByType: two cut-off values, a VIP flag and the matching coupons.
 */
package cn.callalin.calmetec.coupon.data

import java.io.Serializable

class CouponDataInPaying : Serializable {
    var vipCutOff = 0
    var canVipFast = false
    var maxCutOff = 0
    var itemList: ArrayList<CouponEntity>? = null
}
