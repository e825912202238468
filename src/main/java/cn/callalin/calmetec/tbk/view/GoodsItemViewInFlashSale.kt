/*
 * Renders one flash-sale product: its image, title, current price, an optional struck-through
 * original price and a purchase count. FlashSaleGoodsView creates these views, sizes their square
 * image with setImageSize and calls bind again with new entities as rounds change. A tap opens the
 * product through TaokeGoodsOpener and logs its numIid under the home page or violation list page
 * event, depending on fromWeiZhangList.
 */
package cn.callalin.calmetec.tbk.view

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.image.view.CallalinRoundCornerImageView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.tbk.TaokeGoodsOpener
import cn.callalin.calmetec.tbk.model.GoodsEntity
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.utils.PlateUtils

class GoodsItemViewInFlashSale : LinearLayout {
    private var imageView: CallalinRoundCornerImageView? = null
    private var nameView: TextView? = null
    private var priceView: TextView? = null
    private var originPriceView: TextView? = null
    private var soldView: TextView? = null

    internal constructor(context: Context?) : super(context) {
        initView(context)
    }

    internal constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    internal constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(ctx: Context?) {
        LayoutInflater.from(ctx).inflate(R.layout.calmetec__flash_sale_good_single, this)
        imageView = findViewById(R.id.iv_good_img) as CallalinRoundCornerImageView
        nameView = findViewById(R.id.tv_good_name) as TextView
        priceView = findViewById(R.id.tv_good_prize) as TextView
        originPriceView = findViewById(R.id.tv_good_origin_prize) as TextView
        soldView = findViewById(R.id.tv_good_sale_sum) as TextView
    }

    /**
     * A null entity returns early, keeping the previous content and click listener.
     */
    fun bind(entity: GoodsEntity?, fromWeiZhangList: Boolean) {
        if (entity == null) return
        if (imageView != null) {
            imageView!!.loadImage(entity.pictUrl, R.drawable.calmetec__car_good_default)
        }
        if (nameView != null) {
            nameView!!.setText(entity.title)
        }
        if (priceView != null) {
            priceView!!.setText("¥ " + entity.zkFinalPrice)
        }
        // The original price is hidden when it is empty or equals the sale price. Otherwise it is
        // shown with trailing zeros trimmed and struck through. The non-short-circuit `or`
        // evaluates both checks.
        if (TextUtils.equals(entity.zkFinalPrice, entity.reservePrice) or StringUtils.isEmpty(entity.reservePrice)) {
            if (originPriceView != null) {
                originPriceView!!.visibility = View.GONE
            }
        } else if (originPriceView != null) {
            originPriceView!!.visibility = View.VISIBLE
            originPriceView!!.text = "¥ " + PlateUtils.trimZeroSuffix(entity.reservePrice)
            val tp = originPriceView!!.paint
            tp?.flags = tp.flags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        if (soldView != null) {
            // Counts above 10000 are shown in units of 万 with one decimal, so 12345 becomes
            // 1.2万人已购买. A count of exactly 10000 stays as 10000人已购买.
            soldView!!.text =
                    if (entity.soldNum > 10000) String.format("%.1f", entity.soldNum / 10000f) + "万人已购买" else entity.soldNum.toString() + "人已购买"
        }
        // The listener captures this entity and flag, so rebinding swaps in the new product's tap
        // target and tracking event.
        setOnClickListener {
            TaokeGoodsOpener.openGoods(context, entity)
            if(fromWeiZhangList) {
                EventTracker.HomePage.clickFlashSaleCar(entity.numIid)
            } else {
                EventTracker.ViolationListPage.clickFlashSaleCar(entity.numIid)
            }
        }
    }

    /**
     * Makes the image a square of size pixels. FlashSaleGoodsView passes its computed column
     * width.
     */
    fun setImageSize(size: Int) {
        imageView?.layoutParams?.width = size
        imageView?.layoutParams?.height = size
        imageView?.requestLayout()
    }
}
