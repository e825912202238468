/*
 * Renders one goods row in the search results. The init block inflates the layout and caches the
 * image, name, price, sales and vendor views. setData2View fills them all from one GoodsEntity. It
 * shows a struck-through original price only when it differs from the final price, and sets a
 * click listener that tracks the click and then opens the goods.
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
import cn.callalin.android.image.view.CallalinRoundCornerImageView
import cn.callalin.android.ui.framework.mvp.BaseView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.tbk.TaokeGoodsOpener
import cn.callalin.calmetec.tbk.model.GoodsEntity
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.utils.PlateUtils

class GoodsItemViewInSearchResult @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle), BaseView {
    override fun getView(): View? {
        return this
    }

    private var imageView: CallalinRoundCornerImageView? = null
    private var nameView: TextView? = null

    private var priceView: TextView? = null
    private var originPriceView: TextView? = null

    private var salesView: TextView? = null
    private var vendorView: TextView? = null


    init {
        init(context)
    }

    private fun init(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.calmetec__tbk_search_result_goods, this)
        imageView = findViewById(R.id.iv_good_img)
        nameView = findViewById(R.id.tv_good_name)

        priceView = findViewById(R.id.tv_good_prize)
        originPriceView = findViewById(R.id.tv_good_origin_prize)

        salesView = findViewById(R.id.tv_good_sale_sum)
        vendorView = findViewById(R.id.tv_good_sale_vendor)
    }


    /**
     * The item must be non-null, unlike the list card's setData2View, which accepts null.
     */
    fun setData2View(item: GoodsEntity) {
        imageView?.loadImage(item.pictUrl, R.drawable.calmetec__car_good_default)
        nameView?.text = item.title

        vendorView?.text = item.clickTxt
        // soldNum is put into the "月销…件" (monthly sales) label. If soldNum is null, string
        // interpolation prints "null".
        salesView?.text = "月销${item.soldNum}件"

        priceView?.text = PlateUtils.trimZeroSuffix(item.zkFinalPrice)
        val originPrice = PlateUtils.trimZeroSuffix(item.reservePrice)
        // The untrimmed strings are compared. For example, "9.9" and "19.9" differ, so the
        // original price is shown.
        if (!TextUtils.equals(item.zkFinalPrice, item.reservePrice)) {
            originPriceView?.visibility = View.VISIBLE
            originPriceView?.text = "¥$originPrice"
            // Strike-through is added to the existing paint flags, which are kept.
            originPriceView?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }    //设置中划线
        } else {
            originPriceView?.visibility = View.GONE
        }

        // The click event is tracked before TaokeGoodsOpener opens the item.
        setOnClickListener {
            EventTracker.CarSearchResultPage.clickCar()
            TaokeGoodsOpener.openGoods(context, item)
        }
    }
}
