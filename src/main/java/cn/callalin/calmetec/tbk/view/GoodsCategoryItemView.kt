/*
 * Displays one goods category as a circular image above its name, centred in a vertical layout.
 * Every constructor inflates the layout and looks up both views. bind fills the views from a
 * CategoryEntity and makes a tap log the category title and open TbkCategoryActivity for it.
 * setImgSize turns the image into a square of the given pixel size.
 */
package cn.callalin.calmetec.tbk.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.tbk.TbkCategoryActivity
import cn.callalin.calmetec.tbk.model.CategoryEntity
import cn.callalin.calmetec.utils.EventTracker

class GoodsCategoryItemView : LinearLayout {
    private var imageView: CallalinCircleImageView? = null
    private var nameView: TextView? = null

    internal constructor(context: Context?) : super(context) {
        initView(context)
    }

    internal constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Changes the image's existing layout params and requests a new layout. It does nothing if the
     * image view wasn't found.
     */
    fun setImgSize(size: Int) {
        if (imageView != null) {
            val layoutParams = imageView!!.layoutParams
            layoutParams.width = size
            layoutParams.height = size
            imageView!!.requestLayout()
        }
    }

    private fun initView(ctx: Context?) {
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(ctx).inflate(R.layout.calmetec__tbk_category, this)
        imageView = findViewById(R.id.iv_category_img) as CallalinCircleImageView
        nameView = findViewById(R.id.tv_category_name) as TextView
    }

    fun bind(category: CategoryEntity?) {
        // A null category leaves the text, the image and any earlier click listener as they were.
        if (category == null) return
        if (imageView != null) {
            imageView!!.loadImage(category.img, R.drawable.calmetec__car_good_default)
        }
        if (nameView != null) {
            nameView!!.text = category.favoritesTitle
        }
        // The listener captures this category, so each bind replaces the previous tap target.
        setOnClickListener {
            EventTracker.CarListPage.clickListEntry(category.favoritesTitle)
            TbkCategoryActivity.launch(context, category)
        }
    }
}
