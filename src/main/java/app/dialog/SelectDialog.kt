/*
 * Shows a titled single-choice list of strings and reports the tapped item through
 * ItemSelectListener. title, items and selectedValue are read when the view is built, so they
 * should be set before showing. A tap checks the item, fires onItemSelected and closes after a
 * short delay; closing without a tap fires onDismissed instead.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ThreadUtils
import cn.callalin.calmetec.R
import cn.callalin.android.ui.framework.dialog.BaseDialogFragment

/**
 * 通用select item dialog
 *
 */
class SelectDialog : BaseDialogFragment() {

    var selectedValue: String? = null
    var listener: ItemSelectListener? = null
    var items: ArrayList<String>? = null
    var title: String? = null

    // 保证在 onDismiss 中不会回调 onDismissed 方法
    var selectionMade = false

    var listView: ListView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = View.inflate(context, R.layout.calmetec__item_select_dialog, null)
        bindViews(view)
        return view
    }

    private fun bindViews(view: View) {
        val titleView = view.findViewById<TextView>(R.id.dialog_title)
        titleView?.text = title
        listView = view.findViewById(R.id.lv_items)
        listView?.adapter = ItemAdapter()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // onDismiss runs on every close, including the delayed dismiss after a tap; selectionMade
        // is what tells the two apart.
        super.onDismiss(dialog)
        if (!selectionMade) {
            listener?.onDismissed()
        }
    }

    inner class ItemAdapter : BaseAdapter() {

        override fun getView(position: Int, contentView: View?, parent: ViewGroup?): View {
            var view = contentView
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.calmetec__item_select_item, null)
            }
            val checkBox = view?.findViewById<CheckBox>(R.id.car_type_check_box)
            val titleView = view?.findViewById<TextView>(R.id.car_type_title)
            val itemText = getItem(position) as String

            titleView?.text = itemText
            // TextUtils.equals treats two nulls as equal, and otherwise compares the text, so a
            // preset selectedValue checks its matching row.
            checkBox?.isChecked = TextUtils.equals(itemText, selectedValue)

            val onClickListener = View.OnClickListener {
                // One tap is taken; later taps before the close are ignored.
                if (selectionMade) return@OnClickListener
                selectedValue = itemText
                this@ItemAdapter.notifyDataSetChanged()
                listener?.onItemSelected(itemText)
                // Set before the delayed dismiss runs; the 800 ms gap lets the redrawn check mark
                // show, and onDismiss then skips onDismissed. The host may have stopped or gone by
                // then (onItemSelected may finish it).
                selectionMade = true
                ThreadUtils.postDelayed({ if (isAdded) dismissAllowingStateLoss() }, 800)
            }

            checkBox?.setOnClickListener(onClickListener)
            view?.setOnClickListener(onClickListener)

            return view!!
        }

        override fun getItem(position: Int): String? = items?.get(position)

        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * Null or empty items give zero rows, so getItem is never called on a null list.
         */
        override fun getCount(): Int = if (CollectionUtils.isEmpty(items)) 0 else items!!.size
    }

    interface ItemSelectListener {
        fun onDismissed()

        fun onItemSelected(item: String?)
    }
}
