/*
 * Undoes the error styling that EditCarInfoDialog.validateInput puts on a field, whenever its text
 * changes.
 */
package cn.callalin.calmetec.weizhang.view

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

// 文本内容改变时，恢复正常字体颜色并清除警告图标。
class TextColorWatcher(
    private val editText: EditText
) : TextWatcher {

    /**
     * Matches the colour validateInput sets on success, so edited text and valid text look the
     * same.
     */
    var color = Color.parseColor("#45A7EE")

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        editText.setTextColor(color)
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    override fun afterTextChanged(s: Editable) {}

}
