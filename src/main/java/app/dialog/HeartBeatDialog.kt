/*
 * Fills the shared ticket dialog layout from HeartBeatData and reports its show and button events
 * to the backend push tracking calls, tagged with the data's type. The data must be set before
 * setupContent runs, because the title, description, button text and image are copied from it at
 * that point. Both buttons forward the click to a listener, log an event and dismiss.
 */
package app.dialog

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.calmetec.utils.DialogHelper
import cn.callalin.calmetec.utils.EventTracker
import cn.callalin.calmetec.weizhang.model.HeartBeatData

class HeartBeatDialog : TicketDialog() {

    private var heartBeatData: HeartBeatData? = null

    fun setHeartBeatData(heartBeatData: HeartBeatData?) {
        this.heartBeatData = heartBeatData
    }

    fun getHeartBeatData(): HeartBeatData? {
        return heartBeatData
    }

    override fun setupContent() {
        submitButton?.setOnClickListener {
            submitListener?.onClick(it)
            // The type is read at click time, so a null heartBeatData passes null to the tracker.
            EventTracker.BackendPushDialog.onConfirmClick(getHeartBeatData()?.type)
            dismiss()
        }
        closeButton?.setOnClickListener {
            closeListener?.onClick(it)
            EventTracker.BackendPushDialog.onCloseClick(getHeartBeatData()?.type)
            dismiss()
        }
        submitButton?.text = heartBeatData?.btnText
        heartBeatData?.let { param ->
            param.img?.let { img ->
                // Fit the image to the dialog width, keeping its aspect ratio
                val newWidth = DialogHelper.getDialogWidth() - DisplayUtils.dip2px(40f)
                if (newWidth > 0 && img.height > 0 && img.width > 0) {
                    // Integer math truncates the result. For example, newWidth 960 with a 600x300
                    // image gives 300*960/600 = 480 px, and the checks above keep img.width
                    // non-zero for the division.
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
            descView?.text = param.description
        }
    }

    override fun onStart() {
        super.onStart()
        EventTracker.BackendPushDialog.onShow(heartBeatData?.type)
    }
}
