/*
 * Fills the shared ticket dialog layout from a WzListDialogConfig and reports the show and button
 * clicks to the violation-list tracking events. setConfig must be called before setupContent runs,
 * because the title, text, button label and image are copied from config at that point. Both
 * buttons forward the click to a listener, log an event and dismiss.
 */
package app.dialog

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.calmetec.entity.WzListDialogConfig
import cn.callalin.calmetec.utils.DialogHelper
import cn.callalin.calmetec.utils.EventTracker

class WzListDialog : TicketDialog() {

    private var config: WzListDialogConfig? = null

    fun setConfig(config: WzListDialogConfig?) {
        this.config = config
    }

    fun getConfig(): WzListDialogConfig? {
        return config
    }

    override fun setupContent() {
        submitButton?.setOnClickListener {
            submitListener?.onClick(it)
            EventTracker.ViolationListPage.clickRewardVideoOk()
            dismiss()
        }
        closeButton?.setOnClickListener {
            closeListener?.onClick(it)
            EventTracker.ViolationListPage.clickRewardVideoCancel()
            dismiss()
        }
        submitButton?.text = config?.middle
        config?.let { param ->
            param.img?.let { img ->
                // Fit the image to the dialog width, keeping its aspect ratio
                val newWidth = DialogHelper.getDialogWidth() - DisplayUtils.dip2px(40f)
                // Resizing is skipped when the dialog is narrower than the margin or the image has
                // no size, which also keeps the divisor non-zero. For example, newWidth 960 and a
                // 600x300 image give 300*960/600 = 480 px high.
                if (newWidth > 0 && img.height > 0 && img.width > 0) {
                    val newHeight = img.height * newWidth / img.width
                    backgroundImage?.layoutParams?.let {
                        it.height = newHeight
                    }
                    backgroundImage?.layoutParams?.let {
                        it.width = newWidth
                    }
                    backgroundImage?.requestLayout()
                }
            }
            backgroundImage?.showImage(param.img?.url, -1)
            titleView?.text = param.title
            descView?.text = param.content
        }
    }

    override fun onStart() {
        super.onStart()
        EventTracker.ViolationListPage.showRewardVideo()
    }
}
