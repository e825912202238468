/*
 * Holds one coupon as the list endpoints return it, plus two display-only flags: isBottom marks
 * the list's footer entry and isExpand keeps the details row open across rebinds.
 */
package cn.callalin.calmetec.coupon.data

import java.io.Serializable

class CouponEntity : Serializable {
    var id: Long = 0 // 优惠券id
    var couponName: String? = null // 优惠券名字
    var couponTypeName: String? = null // 优惠券类型名字
    var details: String? = null
    var amount: String? = null // 优惠券金额
    var term: String? = null // 有效期
    var useProtocol: String? = null // 使用协议
    var status: Int = 0 // -1[已失效] 0[未领取] 1[可使用] 2[已使用]
    var expiring: Boolean = false // 是否   快过期了
    var isBottom: Boolean = false // 优惠券列表这个，是不是底部item

    var isExpand: Boolean = false // 是否显示详情
}
