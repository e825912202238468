/*
 * Serializable paging request holding an id, a page starting at 0 and an index defaulting to 10.
 */
package cn.callalin.calmetec.ticket.model

import java.io.Serializable

class OrderListForm : Serializable {

    var callalinId: String? = null
    //工单页码
    var page: Long = 0
    //每页索引
    var index: Int = 10

}
