/*
 * Drops any inserted text that is exactly one space; other input returns null, which keeps it
 * unchanged.
 */
package cn.callalin.calmetec.weizhang.view

import android.text.InputFilter
import android.text.Spanned

object SpaceInputFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        return if (source != null && " " == source.toString()) "" else null
    }

}
