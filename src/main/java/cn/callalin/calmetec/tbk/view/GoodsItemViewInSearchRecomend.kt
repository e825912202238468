/*
 * Shows a compact recommended-goods card on the search page. Each constructor inflates the layout
 * and caches the image, name and price views. bindData fills those views and sets a click listener
 * that opens the goods and logs a guess-like event. setImageSize lets the caller make the image
 * square after construction.
 */
package cn.callalin.calmetec.tbk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.image.view.CallalinRoundCornerImageView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.tbk.TaokeGoodsOpener
import cn.callalin.calmetec.tbk.model.GoodsEntity
import cn.callalin.calmetec.utils.EventTracker

class GoodsItemViewInSearchRecomend : LinearLayout {
    private var imageView: CallalinRoundCornerImageView? = null
    private var nameView: TextView? = null
    private var priceView: TextView? = null

    constructor(context: Context?) : super(context) {
        initView(context)
    }

    constructor(context: Context?, attrs: AttributeSet): super(context, attrs) {
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle) {
        initView(context)
    }

    private fun initView(ctx: Context?) {
        LayoutInflater.from(ctx).inflate(R.layout.calmetec__good_item_search_recomend, this)
        imageView = findViewById(R.id.iv_good_img)
        nameView = findViewById(R.id.tv_good_name)
        priceView = findViewById(R.id.tv_good_prize)
    }

    fun bindData(entity: GoodsEntity?) {
        // A null entity leaves the view unchanged, including any listener set by an earlier bind.
        entity?.let{
            imageView?.loadImage(it.pictUrl, R.drawable.calmetec__car_good_default)
            nameView?.text = it.title
            // The discounted price is shown as received, with no zero trimming and no currency
            // sign.
            priceView?.text = it.zkFinalPrice

            // The goods are opened before the event is tracked.
            setOnClickListener {
                TaokeGoodsOpener.openGoods(context, entity)
                EventTracker.CarSearchPage.clickGuessLike()
            }
        }
    }

    /**
     * Width and height both get imgSize in pixels, and requestLayout applies the change.
     */
    fun setImageSize(imgSize: Int) {
        imageView?.layoutParams?.width = imgSize
        imageView?.layoutParams?.height = imgSize

        imageView?.requestLayout()
    }
}
