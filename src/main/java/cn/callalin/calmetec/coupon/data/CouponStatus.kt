/*
 * Names the coupon status codes that CouponEntity.status carries, each with a display label.
 */
package cn.callalin.calmetec.coupon.data

enum class CouponStatus(val code: Int, val message: String) {
    EXPIRED(-1, "已失效"),
    UNCLAIMED(0, "未领取"),
    VALID(1, "可使用"),
    USED(2, "已使用")
}
