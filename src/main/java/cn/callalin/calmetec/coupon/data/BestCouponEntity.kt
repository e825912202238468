/*
 * Wraps the single value field that getBestCoupon reads from its reply.
 */
package cn.callalin.calmetec.coupon.data

import java.io.Serializable

class BestCouponEntity : Serializable {
    var value: String? = null
}
