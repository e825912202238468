/*
 * Base for ticket-style popups: inflates a shared layout, binds its five views into protected
 * fields, then calls the subclass's setupContent to fill them. The dialog is made non-cancelable,
 * so back presses and outside taps do not close it, and only code can dismiss it.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.calmetec.R
import cn.callalin.android.ui.framework.dialog.BaseDialogFragment
import cn.callalin.calmetec.views.SubmitButton

/**
 * 票券样式弹窗基类，子类在 setupContent 中填充内容
 */
abstract class TicketDialog : BaseDialogFragment() {

    protected var backgroundImage: CallalinImageView? = null
    protected var closeButton: ImageView? = null
    protected var titleView: TextView? = null
    protected var descView: TextView? = null
    protected var submitButton: SubmitButton? = null

    var closeListener: View.OnClickListener? = null
    var submitListener: View.OnClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(context, R.layout.calmetec__dialog_ticket, null)
        bindViews(view)
        // Runs after bindViews, so the protected views are already looked up when a subclass fills
        // them; any one of them is still null if its id is missing from the layout.
        setupContent()
        isCancelable = false
        return view
    }

    private fun bindViews(view: View) {
        backgroundImage = view.findViewById(R.id.calmetec__dialog_ticket_bg)
        closeButton = view.findViewById(R.id.calmetec__dialog_ticket_close)
        titleView = view.findViewById(R.id.calmetec__dialog_ticket_title)
        descView = view.findViewById(R.id.calmetec__dialog_ticket_desc)
        submitButton = view.findViewById(R.id.calmetec__dialog_ticket_submit)
    }

    abstract fun setupContent()
}
