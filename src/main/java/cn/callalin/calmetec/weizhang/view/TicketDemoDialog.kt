/*
 * Fixed-content dialog built at construction; both the close icon and the OK text dismiss it, and
 * nothing is reported to the caller.
 */
package cn.callalin.calmetec.weizhang.view

import android.app.Dialog
import android.content.Context
import android.view.View

import cn.callalin.calmetec.R

class TicketDemoDialog(context: Context) : Dialog(context, R.style.CalmetecDialogNoTitleStyle), View.OnClickListener {

    init {
        initView()
    }

    override fun onClick(view: View) {
        dismiss()
    }

    private fun initView() {
        val view = View.inflate(context, R.layout.calmetec__dialog_ticket_demo, null)
        setContentView(view)
        // The lookups are not null-checked, so the layout must contain both ids.
        view.findViewById<View>(R.id.iv_ticket_demo_close).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_ok).setOnClickListener(this)
    }
}
