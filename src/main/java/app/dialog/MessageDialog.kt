/*
 * Builds a text dialog with either one done button or a cancel/confirm pair, configured through
 * chained setters that return the dialog itself. The layout choice and text are applied only once,
 * when bindViews runs during onCreateView. So setContent and setSingleButton must be called before
 * the dialog's view is created. Every click goes through one onClick, which calls the matching
 * callback and passes it the dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.calmetec.R
import cn.callalin.calmetec.utils.Callback
import cn.callalin.android.ui.framework.dialog.BaseDialogFragment

class MessageDialog : BaseDialogFragment(), View.OnClickListener {

    private var singleButton: Boolean = false
    private var content: String? = null
    private var cancelCallback: Callback<MessageDialog>? = null
    private var confirmCallback: Callback<MessageDialog>? = null
    private var doneCallback: Callback<MessageDialog>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = View.inflate(
                context,
                R.layout.calmetec__dialog_optional_no_title,
                null
        )

        bindViews(contentView)

        return contentView
    }

    /**
     * No button closes the dialog by itself, and a click whose callback is unset does nothing.
     * Callbacks must dismiss the dialog they are passed if it should close.
     */
    override fun onClick(v: View) {
        val viewId = v.id
        when (viewId) {
            R.id.tv_cancel -> cancelCallback?.accept(this)
            R.id.tv_done -> doneCallback?.accept(this)
            R.id.tv_confirm -> confirmCallback?.accept(this)
        }
    }

    private fun bindViews(contentView: View) {
        val tvContent = contentView.findViewById<TextView>(R.id.tv_content)
        val tvCancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = contentView.findViewById<TextView>(R.id.tv_confirm)
        val llDoubleButton = contentView.findViewById<View>(R.id.ll_two_btn)
        val tvSingleDone = contentView.findViewById<TextView>(R.id.tv_done)
        tvCancel?.setOnClickListener(this)
        tvConfirm?.setOnClickListener(this)
        tvSingleDone?.setOnClickListener(this)

        // Only one of the two button areas stays visible: true shows only tv_done, and false shows
        // only the cancel/confirm row.
        if (singleButton) {
            llDoubleButton?.visibility = View.GONE
            tvSingleDone?.visibility = View.VISIBLE
        } else {
            llDoubleButton?.visibility = View.VISIBLE
            tvSingleDone?.visibility = View.GONE
        }
        // When content is null, the text the layout defines stays in place.
        if (content != null) {
            tvContent.text = content
        }
    }

    fun setContent(content: String): MessageDialog {
        this.content = content
        return this
    }

    fun setSingleButton(singleButton: Boolean): MessageDialog {
        this.singleButton = singleButton
        return this
    }

    /**
     * Callbacks are read at click time, so unlike content they can be set after the view exists.
     */
    fun setCancelCallback(cancelCallback: Callback<MessageDialog>): MessageDialog {
        this.cancelCallback = cancelCallback
        return this
    }

    fun setConfirmCallback(confirmCallback: Callback<MessageDialog>): MessageDialog {
        this.confirmCallback = confirmCallback
        return this
    }

    fun setDoneCallback(doneCallback: Callback<MessageDialog>) : MessageDialog {
        this.doneCallback = doneCallback
        return this
    }
}
