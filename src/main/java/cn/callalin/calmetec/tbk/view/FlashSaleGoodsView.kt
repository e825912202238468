/*
 * Shows a flash-sale strip made of a title, a "more" link, a remaining-time countdown and six
 * goods views in three columns, all filled from one fetched GoodsModel. loadGoods requests the
 * model; on a valid result it stores it in goodsData and calls updateView. updateView binds the
 * title and link, starts a FlashSaleCountdown if none is running, fills three front and three back
 * slots held by saleSlots, and starts their automatic switching. When the countdown finishes it
 * clears goodsData and calls loadGoods again, so each sale round refetches. A failed or invalid
 * fetch ends the countdown and switching through forceEndCountdown and hides the strip.
 */
package cn.callalin.calmetec.tbk.view

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.calmetec.R
import cn.callalin.calmetec.activities.WeiZhangListActivity
import cn.callalin.calmetec.tbk.api.GoodsListApi
import cn.callalin.calmetec.tbk.model.GoodsEntity
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.utils.ViewUtils
import cn.callalin.xiaomi.android.wz.home.model.GoodsModel

import cn.callalin.android.core.activity.UrlOpener
import cn.callalin.android.core.api.async.ApiCallback
import cn.callalin.android.core.api.async.ApiExecutor
import kotlin.jvm.JvmField

class FlashSaleGoodsView : LinearLayout {

    /**
     * Holds the last valid model. loadGoods returns without requesting while this is non-null, so
     * it must be cleared before a refetch.
     */
    internal var goodsData: GoodsModel? = null
    private var titleView: TextView? = null
    private var moreView: TextView? = null
    private var goodsContainer: RelativeLayout? = null
    private var countdown: FlashSaleCountdown? = null
    private var remainTimeView: TimeView? = null
    /**
     * Set when a request starts and cleared in onApiFinished, so overlapping loadGoods calls don't
     * issue a second request.
     */
    private var loading: Boolean = false
    private var activity: Activity? = null
    @JvmField
    internal val TAG = FlashSaleGoodsView::class.java.simpleName
    private var ownerName: String = ""
    /**
     * True when the host activity is not a WeiZhangListActivity, including when no activity was
     * found. It is passed to the goods API and chooses between HomePage and ViolationListPage
     * tracking events.
     */
    private var fromWeiZhangList: Boolean = true

    /**
     * Holds the three visible and three hidden slot views, along with the play time and owner name
     * used while rotating them.
     */
    private val saleSlots = FlashSaleSwitcher()

    internal constructor(context: Context) : super(context) {
        initView()
    }

    internal constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    internal constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        orientation = LinearLayout.VERTICAL
        View.inflate(context, R.layout.calmetec__flash_sale_view, this)
        titleView = findViewById(R.id.tv_hot_goods_title)
        remainTimeView = findViewById(R.id.tv_hot_goods_remain_time)
        moreView = findViewById(R.id.tv_hot_goods_more)
        goodsContainer = findViewById(R.id.ll_hot_goods)
        activity = ViewUtils.getActivity(context)
        fromWeiZhangList = activity !is WeiZhangListActivity
        // The strip starts hidden until a valid model arrives.
        updateVisibility(false)

        if (activity != null) {
            ownerName = activity!!.javaClass.simpleName
            saleSlots.ownerName = ownerName
        }

    }

    fun loadGoods() {
        if (loading) return
        if (goodsData != null) return
        loading = true
        // request performs the fetch. The success hook shows the strip only when the model's
        // isDataValid is true; otherwise, and on failure, it stops the countdown and switching and
        // hides the strip.
        ApiExecutor.execute(object : ApiCallback<GoodsModel>() {
            @Throws(Exception::class)
            override fun request(): GoodsModel {
                return GoodsListApi().getGoodsList(fromWeiZhangList)
            }

            override fun onApiSuccess(goodsModel: GoodsModel) {
                if (goodsModel.isDataValid) {
                    goodsData = goodsModel
                    updateVisibility(true)
                    if(!fromWeiZhangList) {
                        EventTracker.ViolationListPage.showFlashSale()
                    }
                    updateView()
                } else {
                    forceEndCountdown()
                    updateVisibility(false)
                }
            }

            override fun onApiFailure(exception: Exception) {
                forceEndCountdown()
                updateVisibility(false)
            }

            override fun onApiStarted() {}

            override fun onApiFinished() {
                loading = false
            }
        })
    }


    fun updateVisibility(visible: Boolean) {
        // Inside a RecyclerView the view stays VISIBLE and is collapsed by setting its height to
        // 0, or to WRAP_CONTENT when shown. Anywhere else it toggles between VISIBLE and GONE.
        if (layoutParams is RecyclerView.LayoutParams) {
            visibility = LinearLayout.VISIBLE
            layoutParams.height = if (visible)
                RecyclerView.LayoutParams.WRAP_CONTENT
            else
                0
            requestLayout()
        } else {
            visibility = if (visible) LinearLayout.VISIBLE else LinearLayout.GONE
        }
    }

    fun updateView() {
        // Nothing is bound without a valid model, which is what the non-null assertions below rely
        // on.
        if (goodsData == null || (goodsData != null && !goodsData!!.isDataValid)) return

        titleView?.setText(goodsData?.title)
        moreView?.apply {
            text = goodsData?.right

            setOnClickListener {
                UrlOpener.open(goodsData?.rightLink, true)
                if(fromWeiZhangList) {
                    EventTracker.HomePage.clickFlashSaleMore()
                } else {
                    EventTracker.ViolationListPage.clickFlashSaleMore()
                }
            }
        }

        // A new timer is built only when none exists or the previous one finished, so repeated
        // calls within one round keep the running countdown. countDown is in seconds: 90 gives
        // 90000 ms, ticking every second. With a non-positive value the timer is built, and its
        // init writes the time, but it is not started.
        if (countdown == null || countdown!!.isFinished) {
            countdown = FlashSaleCountdown(this, remainTimeView, goodsData!!.countDown * 1000, 1000)
            if (goodsData!!.countDown > 0) {
                countdown!!.start()
                remainTimeView?.visibility = View.VISIBLE
            }
        }


        saleSlots.playTime = goodsData!!.playTime

        // Items 0–2 fill frontItems and items 3–5 fill backItems at index - 3, so a front and a
        // back slot share each column. The first call creates and places the views and later calls
        // only rebind them, so the container never gets duplicates. Back views start fully
        // transparent.
        for (index in 0..5) {
            if (index < 3) { //前三个位置，即show
                if (saleSlots.frontItems[index] == null) {
                    saleSlots.frontItems[index] = createSaleItem(goodsData?.itemList?.get(index))
                    placeSaleItem(saleSlots.frontItems[index], index)
                } else {
                    saleSlots.frontItems[index]?.bind(goodsData?.itemList?.get(index), fromWeiZhangList)
                }

            } else if (index < 6) { //后三个位置，即hide
                if (saleSlots.backItems[index - 3] == null) {
                    saleSlots.backItems[index - 3] = createSaleItem(goodsData?.itemList?.get(index))
                    placeSaleItem(saleSlots.backItems[index - 3], index - 3)
                    saleSlots.backItems[index - 3]?.alpha = 0f
                } else {
                    saleSlots.backItems[index - 3]?.bind(goodsData?.itemList?.get(index), fromWeiZhangList)
                }

            }
        }

        // Switching starts only after all six slots exist and playTime has been set.
        saleSlots.startAutoSwitch()
        Logger.d(TAG, "init热销商品")
    }

    //按所在列把商品视图放进容器
    private fun placeSaleItem(goodsItem: GoodsItemViewInFlashSale?, index: Int) {
        // Columns are equal in width. With a 1080 px screen and 15dp = 45 px, size = (1080 - 270)
        // / 3 = 270. leftMargin = index*size + 45*(1+2*index) then gives 45, 405 and 765, which
        // leaves 90 px between columns and 45 px on the right.
        val screenWidth = ViewUtils.getScreenWidth(context.applicationContext)
        val padding = DisplayUtils.dip2px(15f)
        val paddingOuter = padding * 6
        val size = (screenWidth - paddingOuter) / 3
        val margin = DisplayUtils.dip2px(15f)
        val params = RelativeLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.leftMargin = index * size + margin * (1 + index * 2)
        goodsItem?.setImageSize(size)
        goodsContainer?.addView(goodsItem, params)
    }

    private fun createSaleItem(goodModel: GoodsEntity?): GoodsItemViewInFlashSale {
        val goodsItemView = GoodsItemViewInFlashSale(context)
        goodsItemView.bind(goodModel, fromWeiZhangList)
        return goodsItemView
    }

    /**
     * Cancels the timer only while it is unfinished, and always stops slot switching. It runs when
     * a fetch fails or returns invalid data.
     */
    fun forceEndCountdown() {
        if (countdown != null && !countdown!!.isFinished) {
            countdown!!.cancel()
        }
        saleSlots.stopAutoSwitch()
        Logger.e(TAG, ownerName + "强制结束描述商品的倒计时和动画")
    }

    /**
     * Drives the remaining-time display for one sale round. owner is used for logging, for the
     * host-activity check and for the refetch on finish.
     */
    internal class FlashSaleCountdown(private val owner: FlashSaleGoodsView, private val remainTimeView: TimeView?, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        var isFinished: Boolean = false

        /**
         * Splits whole seconds into [sec, minute, hour]; for example, 3725 gives [5, 2, 1]. Hours
         * are not wrapped at 24.
         */
        private fun splitSeconds(totalSec: Long): IntArray {
            val sec = (totalSec % 60).toInt()
            val minute = (totalSec / 60 % 60).toInt()
            val hour = (totalSec / 3600).toInt()
            return intArrayOf(sec, minute, hour)
        }

        /**
         * Shows the full duration immediately, before the first tick.
         */
        init {
            val time = splitSeconds(millisInFuture / 1000)
            remainTimeView?.setTime(time[0], time[1], time[2])
        }

        override fun onTick(millisUntilFinished: Long) {
            val time = splitSeconds(millisUntilFinished / 1000)
            remainTimeView?.setTime(time[0], time[1], time[2])
            Logger.v(owner.TAG, owner.ownerName + "更新倒计时时间")
            // Stops ticking once the host activity is finishing, so the timer doesn't keep
            // updating its views.
            if (owner.activity != null && owner.activity!!.isFinishing) {
                cancel()
                Logger.e(owner.TAG, " ${owner.ownerName}已经销毁，倒计时停止")
            }
        }

        override fun onFinish() {
            remainTimeView?.setTime(0, 0, 0)
            remainTimeView?.visibility = View.GONE
            // Set before loadGoods, so the updateView that follows a successful fetch sees this
            // timer as finished and builds a new one.
            isFinished = true
            //倒计时结束，需要重新loadGoods
            owner.goodsData = null
            owner.loadGoods()
            Logger.d(owner.TAG, "${owner.ownerName}倒计时结束，请求下次热销商品")
        }
    }

}
