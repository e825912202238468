/*
 * Displays a user's coupons in a RecyclerView and wires their tap actions. addDataList replaces
 * the backing list and redraws everything. getItemViewType sends entries flagged isBottom to
 * BottomViewHolder as a footer and all others to CouponViewHolder. The coupon holder styles a row
 * from its status code and expands or collapses details by flipping isExpand on the entity and
 * rebinding that position. Claiming happens elsewhere: a signed-in tap sends a local broadcast
 * carrying the coupon id, and a signed-out tap goes to the login SMS helper.
 */
package cn.callalin.calmetec.coupon.data

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.activity.UrlOpener

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.calmetec.R
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.utils.LoginSmsHelper

/**
 * context may be null; holders receive it for the login helper and local broadcasts, and the claim
 * broadcast is skipped when it is null.
 */
class CouponListAdapter(private val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by position for type, binding and count; its order is the display order,
     * so the footer entry shows wherever it sits in the list.
     */
    val list = ArrayList<CouponEntity>()

    /**
     * Replaces rather than appends despite the name: the old entries are cleared first, so passing
     * an empty list empties the screen.
     */
    fun addDataList(list: List<CouponEntity>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type picks the layout; any type other than ITEM_TYPE, in practice ITEM_BOTTOM_TYPE,
        // gets the footer layout with 30dp bottom space.
        return when (viewType) {
            ITEM_TYPE -> {
                val view = View.inflate(parent.context, R.layout.calmetec__view_my_coupon, null)
                val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Views are inflated with no parent, so layout params are set by hand; coupon rows
                // get 7dp side margins.
                lp.marginStart = DisplayUtils.dip2px(7f)
                lp.marginEnd = DisplayUtils.dip2px(7f)
                view.layoutParams = lp
                CouponViewHolder(view)
            }
            else // ITEM_BOTTOM_TYPE
            -> {
                val bottomView = View.inflate(parent.context, R.layout.calmetec__view_my_coupon_bottom, null)
                val bottomLp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                bottomLp.bottomMargin = DisplayUtils.dip2px(30f)
                bottomView.layoutParams = bottomLp
                BottomViewHolder(bottomView)
            }
        }
    }

    /**
     * Each holder type binds only its own kind of entry; the footer ignores the entity at its
     * position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CouponViewHolder) {
            holder.bind(list[position], this, position)
        }
        if (holder is BottomViewHolder) {
            holder.bindInvalidButton(context)
        }
    }

    /**
     * Type comes from the entity's isBottom flag, so one list holds both coupons and the footer
     * marker.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position].isBottom) {
            ITEM_BOTTOM_TYPE
        } else {
            ITEM_TYPE
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Scans the whole list and keeps the last entry with a matching id, then removes only that one
     * and redraws all rows; an unknown id leaves the list as it was.
     */
    fun removeCouponById(id: Long) {
        var removeItem: CouponEntity? = null
        for (item in list) {
            if (item.id == id) {
                removeItem = item
            }
        }
        list.remove(removeItem)
        notifyDataSetChanged()
    }

    /**
     * Holds the views of one coupon row; tints and colours are built once per holder and reused on
     * every bind.
     */
    class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView
        private val amountView: TextView
        private val expireTimeView: TextView
        private val subTitleView: TextView
        private var descView: TextView
        private var dottedLineView: View
        private val expandIcon: AppCompatImageView
        private val expiredIcon: AppCompatImageView
        private var expiringView: View
        private val useButton: TextView
        private val desLabelView: TextView
        private var summaryLayout: View
        private var descLayout: View

        private val blueTint: ColorStateList = ColorStateList.valueOf(Color.parseColor("#4C8AEA"))
        private val lightGrayTint: ColorStateList = ColorStateList.valueOf(Color.parseColor("#CBCBCB"))
        private val grayTint: ColorStateList = ColorStateList.valueOf(Color.parseColor("#CCCCCC"))
        private val midGrayTint: ColorStateList = ColorStateList.valueOf(Color.parseColor("#999999"))
        private val orangeTint: ColorStateList = ColorStateList.valueOf(Color.parseColor("#ff801a"))

        private val grayTextColor: Int = Color.parseColor("#CCCCCC")
        private val darkTextColor: Int = Color.parseColor("#333333")
        private val midTextColor: Int = Color.parseColor("#999999")
        private val lightShadowColor: Int = Color.parseColor("#32000000")
        private val shadowColor: Int = Color.parseColor("#64000000")


        /**
         * Looks up every child once, so bind, which runs on each recycle, does no view searches.
         */
        init {
            titleView = itemView.findViewById(R.id.tv_title)
            amountView = itemView.findViewById(R.id.tv_amount)
            expireTimeView = itemView.findViewById(R.id.tv_expire_time)
            subTitleView = itemView.findViewById(R.id.tv_sub_title)
            expiredIcon = itemView.findViewById(R.id.iv_expired)
            useButton = itemView.findViewById(R.id.tv_use)
            desLabelView = itemView.findViewById(R.id.tv_des_label)
            expandIcon = itemView.findViewById(R.id.iv_expand)
            descView = itemView.findViewById(R.id.tv_des)
            dottedLineView = itemView.findViewById(R.id.id_dotted_line)
            expiringView = itemView.findViewById(R.id.tv_expiring)
            summaryLayout = itemView.findViewById(R.id.vg_coupon_summary)
            descLayout = itemView.findViewById(R.id.vg_coupon_desc)
        }


        /**
         * Styling runs in stages: shared colours for active versus spent coupons, then the
         * per-status button and listener, then the used stamp, then the expanded state. position
         * is used only to ask the adapter to rebind this row.
         */
        fun bind(data: CouponEntity, adapter: CouponListAdapter, position: Int) {
            titleView.text = data.couponName
            expireTimeView.text = data.term
            subTitleView.text = data.couponTypeName
            amountView.text = data.amount
            descView.text = data.details
            expiringView.visibility = if (data.expiring) View.VISIBLE else View.GONE
            // A status code outside the four CouponStatus codes matches no branch here or below,
            // so the row keeps whatever styling its recycled views last had.
            when (data.status) {
                CouponStatus.UNCLAIMED.code, CouponStatus.VALID.code -> {
                    titleView.setTextColor(darkTextColor)
                    useButton.setTextColor(darkTextColor)
                    desLabelView.setTextColor(midTextColor)
                    expireTimeView.setTextColor(shadowColor)
                    subTitleView.setTextColor(lightShadowColor)
                    // Clears a stamp left by an earlier expired or used binding, since holders are
                    // recycled across rows.
                    expiredIcon.setImageResource(0)

                    ViewCompat.setBackgroundTintList(expandIcon, midGrayTint)
                    summaryLayout.setOnClickListener {
                        data.isExpand = !data.isExpand
                        if (data.isExpand) {
                            EventTracker.MyCouponPage.clickDetail()
                        }
                        adapter.notifyItemChanged(position)
                    }
                    // Flips isExpand on the entity itself rather than in the holder, so the open
                    // state follows the coupon through recycling; the rebind then applies it at
                    // the end of bind.
                    descLayout.setOnClickListener {
                        data.isExpand = !data.isExpand
                        adapter.notifyItemChanged(position)
                    }
                }
                CouponStatus.EXPIRED.code, CouponStatus.USED.code -> {
                    titleView.setTextColor(grayTextColor)
                    useButton.setTextColor(grayTextColor)
                    desLabelView.setTextColor(grayTextColor)
                    expireTimeView.setTextColor(grayTextColor)
                    subTitleView.setTextColor(grayTextColor)

                    ViewCompat.setBackgroundTintList(expandIcon, grayTint)
                    // Spent coupons get a grey amount badge and a grey button; the later when
                    // blocks add the expired or used stamp.
                    ViewCompat.setBackgroundTintList(amountView, lightGrayTint)
                    useButton.setBackgroundResource(R.drawable.calmetec__common_gray_bk_r13)
                    summaryLayout.setOnClickListener(null)
                    descLayout.setOnClickListener(null)
                }
            }

            when (data.status) {
                CouponStatus.EXPIRED.code -> expiredIcon.setImageResource(R.drawable.calmetec__ic_my_coupon_expired)
                CouponStatus.UNCLAIMED.code -> {
                    ViewCompat.setBackgroundTintList(amountView, orangeTint)
                    useButton.setBackgroundResource(R.drawable.calmetec__common_yellow_bk_r13)
                    useButton.setText("立即领取")
                    useButton.setTextColor(Color.parseColor("#ff801a"))
                    // Replaces the summary listener set above, so for an unclaimed coupon tapping
                    // the summary claims it instead of toggling details; only the details area
                    // still toggles.
                    summaryLayout.setOnClickListener {
                        EventTracker.MyCouponPage.clickReceive()
                        val account = AccountManager.getInstance()
                        if (account.getCurrentUser() == null) {
                            LoginSmsHelper.sendLoginSms(adapter.context, "我的优惠券")
                        } else {
                            // Signed in: the claim goes to whatever receiver listens for this
                            // action, with the coupon id as the long extra id; sendBroadcastSync
                            // runs those receivers before returning.
                            val intent = Intent()
                            intent.action = "cn.callalin.calmetec.my.coupon.accept"
                            intent.putExtra("id", data.id)
                            adapter.context?.let {
                                LocalBroadcastManager.getInstance(it)
                                        .sendBroadcastSync(intent)
                            }
                        }
                    }
                }
                CouponStatus.VALID.code -> {
                    ViewCompat.setBackgroundTintList(amountView, blueTint)
                    useButton.setBackgroundResource(R.drawable.calmetec__common_blue_bk_r13)
                    useButton.text = "立即使用"
                    useButton.setTextColor(Color.parseColor("#08b0f4"))
                    // Also overrides the toggle listener: a usable coupon's summary opens its
                    // useProtocol link.
                    summaryLayout.setOnClickListener {
                        EventTracker.MyCouponPage.clickUseNow()
                        UrlOpener.open(data.useProtocol)
                    }
                }
            }
            // Used is handled after the main status when only to set its stamp; expired got its
            // stamp above.
            when (data.status) {
                CouponStatus.USED.code -> expiredIcon.setImageResource(R.drawable.calmetec__ic_my_coupon_used)
            }
            // Example: isExpand true shows the description and dotted line and turns the arrow 180
            // degrees; false hides both and resets the arrow to 0.
            when (data.isExpand) {
                true -> {
                    descView.visibility = View.VISIBLE
                    dottedLineView.visibility = View.VISIBLE
                    expandIcon.rotation = 180f
                }
                false -> {
                    descView.visibility = View.GONE
                    dottedLineView.visibility = View.GONE
                    expandIcon.rotation = 0f
                }
            }
        }

    }

    /**
     * Footer row holding one underlined text link.
     */
    class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val invalidCouponView: TextView = itemView.findViewById(R.id.tv_to_invalid_coupon)

        fun bindInvalidButton(context: Context?) {
            val paint = invalidCouponView.paint
            // Adds the underline flag while keeping any flags the paint had before.
            paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
            // The click acts only for a signed-out user, starting the login SMS helper; for a
            // signed-in user this listener does nothing.
            invalidCouponView.setOnClickListener {
                val account = AccountManager.getInstance()
                if (account.getCurrentUser() == null) {
                    LoginSmsHelper.sendLoginSms(context, "我的优惠券")
                }
            }
        }


    }

    companion object {
        private const val ITEM_TYPE = 0
        /**
         * Must differ from ITEM_TYPE; onCreateViewHolder treats every value other than ITEM_TYPE
         * as the footer.
         */
        private const val ITEM_BOTTOM_TYPE = -1
    }
}
