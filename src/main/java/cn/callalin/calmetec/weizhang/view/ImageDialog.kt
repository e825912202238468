/*
 * Plain dialog showing one image that closes when the image is tapped; the content view is
 * inflated in the constructor, so setImage and setImageDrawable work right after construction.
 */
package cn.callalin.calmetec.weizhang.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.view.View
import android.widget.ImageView

import cn.callalin.calmetec.R

class ImageDialog(context: Context) : Dialog(context, R.style.CalmetecDialogNoTitleStyle), View.OnClickListener {

    private var imageView: ImageView? = null

    init {
        initView()
    }

    override fun onClick(view: View) {
        dismiss()
    }

    fun setImage(@DrawableRes id: Int) {
        imageView?.setImageResource(id)
    }

    fun setImageDrawable(drawable: Drawable) {
        imageView?.setImageDrawable(drawable)
    }

    private fun initView() {
        setContentView(View.inflate(context, R.layout.calmetec__dialog_image, null))
        // Null if the layout has no dialog_image, and then both setters do nothing.
        imageView = findViewById(R.id.dialog_image)
        imageView?.setOnClickListener(this)
    }

}
