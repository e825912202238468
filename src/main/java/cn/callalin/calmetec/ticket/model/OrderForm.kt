/*
 * Serializable, mutable holder for an order submission: contact details, a coupon, a payment
 * choice, and string-encoded violation ids, images and files, every field nullable.
 */
package cn.callalin.calmetec.ticket.model

import java.io.Serializable

class OrderForm : Serializable{

    var id: Long? = null
    var name: String? = null
    var phone: String? = null
    var fast: Boolean? = false
    var infos: String? = null
    var callalinId: String? = null
    var couponId: Long? = null
    // 违章id信息
    var ids: String? = null
    // 违章图片文件
    var files: String? = null
    // 违章图片id集合
    var img: String? = null
    // 支付方式
    var payType: String? = null
}
