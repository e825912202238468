/*
 * Shows ticket orders in a RecyclerView and picks a layout and holder for each row from the
 * order's orderType. updateData appends a batch to the backing list, and getItemViewType maps the
 * type string to one of three view types. onCreateViewHolder then inflates the matching layout,
 * and onBindViewHolder hands the order to that holder. A synthetic "bottom" order stands in for a
 * login row when no user is signed in.
 */
package app.ticket.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.calmetec.R
import cn.callalin.calmetec.ticket.model.TicketOrder
import ticket.order.ui.LoginViewHolder
import ticket.order.ui.RoadCameraOrderViewHolder
import ticket.order.ui.TicketOrderViewHolder
import java.util.ArrayList

class TicketOrderAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for every row, real orders and the synthetic bottom row alike; only updateData
     * and clearData change it, each followed by notifyDataSetChanged.
     */
    private val ticketOrders = ArrayList<TicketOrder>()

    val isListEmpty: Boolean
        get() = CollectionUtils.isEmpty(ticketOrders)

    /**
     * Appends rather than replaces, and an empty batch is ignored without a redraw. With no
     * current user, a "bottom" order is added after the batch, so a signed-out user with 3 orders
     * sees 3 order rows plus one login row, 4 items in total.
     */
    fun updateData(orderList: List<TicketOrder>) {
        if (!CollectionUtils.isEmpty(orderList)) {
            ticketOrders.removeAll { "bottom" == it.orderType }
            ticketOrders.addAll(orderList)

            val accountManager = AccountManager.getInstance()
            if (accountManager.currentUser == null && CollectionUtils.isNotEmpty(orderList)) {
                val order = TicketOrder()
                order.orderType = "bottom"
                ticketOrders.add(order)
            }

            notifyDataSetChanged()
        }
    }

    fun clearData() {
        ticketOrders.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // The else branch covers BOTTOM, so any row not typed wz or ticket gets the login layout.
        when (viewType) {
            ViewTypes.WZ_TYPE -> {
                val v = LayoutInflater.from(context)
                        .inflate(R.layout.calmetec__layout_road_camera_ticket_order_list_item, parent, false)
                viewHolder = RoadCameraOrderViewHolder(v)
            }

            ViewTypes.TICKET_TYPE -> {
                val v = LayoutInflater.from(context)
                        .inflate(R.layout.calmetec__layout_ticket_order_list_item, parent, false)
                viewHolder = TicketOrderViewHolder(v)
            }

            else -> {
                val view = LayoutInflater.from(context)
                        .inflate(R.layout.calmetec__layout_order_list_item_bottom, parent, false)
                viewHolder = LoginViewHolder(view)
            }
        }
        return viewHolder
    }

    /**
     * The holder's class decides what to bind; the login row takes no order data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is TicketOrderViewHolder) {
            holder.bindData(ticketOrders[i])
        } else if (holder is RoadCameraOrderViewHolder) {
            holder.bindData(ticketOrders[i])
        } else if (holder is LoginViewHolder) {
            holder.setData()
        }
    }

    override fun getItemCount(): Int {
        return ticketOrders.size
    }

    /**
     * Exact string match: "bottom", null or any other value all fall through to BOTTOM.
     */
    override fun getItemViewType(position: Int): Int {
        val order = ticketOrders[position]
        if ("wz" == order.orderType) {
            return ViewTypes.WZ_TYPE
        } else if ("ticket" == order.orderType) {
            return ViewTypes.TICKET_TYPE
        } else {
            return ViewTypes.BOTTOM
        }
    }

    /**
     * The numbers only need to be distinct, but getItemViewType and onCreateViewHolder must agree
     * on them.
     */
    private interface ViewTypes {
        companion object {
            const val BOTTOM = 0
            const val WZ_TYPE = 1
            const val TICKET_TYPE = 2
        }
    }
}
