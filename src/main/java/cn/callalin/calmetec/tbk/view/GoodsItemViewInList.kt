/*
 * Renders one goods card for a two-column list. The init block inflates the layout, makes the
 * image a square of half the screen width minus margins, and caches every child view. setData2View
 * then fills the image, title, prices and tag, and installs a click listener. That listener logs
 * an event chosen by the hosting activity, then opens the goods through TaokeGoodsOpener.
 * bindPrice always shows the normal price layout and hides the free-shipping one. All view fields
 * stay null until init runs, and every access uses safe calls.
 */
package cn.callalin.calmetec.tbk.view

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.ui.framework.mvp.BaseView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.tbk.TaokeGoodsOpener
import cn.callalin.calmetec.tbk.activity.TbkSearchActivity
import cn.callalin.calmetec.tbk.model.GoodsEntity
import cn.callalin.calmetec.ticket.activity.TicketOrderResultActivity
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.utils.PlateUtils
import cn.callalin.calmetec.utils.ViewUtils

class GoodsItemViewInList @kotlin.jvm.JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle), BaseView {
    override fun getView(): View? {
        return this
    }

    private var goodImg: CallalinImageView? = null
    private var nameView: TextView? = null

    private var normalLayout: ViewGroup? = null
    private var freeShipLayout: ViewGroup? = null

    private var primaryPrice: TextView? = null
    private var primaryOriginPrice: TextView? = null

    private var secondaryPrice: TextView? = null
    private var secondaryOriginPrice: TextView? = null
    private var tagView: TextView? = null

    init {
        init(context)
    }

    private fun init(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.calmetec__tbk_goods, this)
        goodImg = findViewById(R.id.iv_good_img)
        //大小代码动态设置
        val goodsImgSize  = (ViewUtils.getScreenWidth(context?.applicationContext) - DisplayUtils.dip2px(34f)) / 2

        // The inflated layout params are changed in place. The requestLayout call below is what
        // makes the new square size take effect.
        goodImg?.also {
            it.layoutParams.width = goodsImgSize
            it.layoutParams.height = goodsImgSize
        }
        goodImg?.requestLayout()
        nameView = findViewById(R.id.tv_good_name)

        freeShipLayout = findViewById(R.id.ll_good_ship_free)
        normalLayout = findViewById(R.id.ll_good_normal)

        primaryPrice = findViewById(R.id.tv_good_prize_0)
        primaryOriginPrice = findViewById(R.id.tv_good_origin_prize_0)

        secondaryPrice = findViewById(R.id.tv_good_prize_1)
        secondaryOriginPrice = findViewById(R.id.tv_good_origin_prize_1)

        tagView = findViewById(R.id.tv_good_tag)
    }

    fun setData2View(entity: GoodsEntity?) {
        goodImg?.loadImage(entity?.pictUrl, R.drawable.calmetec__car_good_default)
        nameView?.text = entity?.title

        bindPrice(entity)

        // The listener is replaced on every bind and captures the current entity, so a reused card
        // opens the goods it shows now.
        setOnClickListener {
            // The activity found from the image's context decides which page event is logged. Any
            // activity other than the two named ones falls through to the car-list event.
            when (ActivityUtils.findActivity(goodImg?.context)) {
                is TicketOrderResultActivity -> {
                    EventTracker.PaymentResultPage.clickSingleCar(entity?.numIid)
                }
                is TbkSearchActivity -> {
                    EventTracker.CarSearchResultPage.clickGuessLike()
                }
                else -> {
                    EventTracker.CarListPage.clickSingleCar(entity?.numIid)
                }
            }
            TaokeGoodsOpener.openGoods(context, entity)
        }

        // The tag view is hidden when the tag is null or empty, so a reused card never keeps an
        // earlier item's tag.
        if (StringUtils.isNotEmpty(entity?.tag)) {
            tagView?.visibility = View.VISIBLE
            tagView?.text = entity?.tag
        } else {
            tagView?.visibility = View.GONE
        }
    }

    private fun bindPrice(bean: GoodsEntity?) {
        // Visibility is reset on every bind, so the free-shipping layout is never shown.
        normalLayout?.visibility = View.VISIBLE
        freeShipLayout?.visibility = View.GONE

        secondaryPrice?.text = PlateUtils.trimZeroSuffix(bean?.zkFinalPrice)
        val reservePrice = PlateUtils.trimZeroSuffix(bean?.reservePrice)
        // The raw price strings are compared, not the trimmed ones. The struck-through original
        // price appears only when the strings differ.
        if (!TextUtils.equals(bean?.zkFinalPrice, bean?.reservePrice)) {
            secondaryOriginPrice?.visibility = View.VISIBLE
            secondaryOriginPrice?.text = "¥$reservePrice"
            // This ORs STRIKE_THRU_TEXT_FLAG into the paint's existing flags.
            secondaryOriginPrice?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }    //设置中划线
        } else {
            secondaryOriginPrice?.visibility = View.GONE
        }
    }
}
