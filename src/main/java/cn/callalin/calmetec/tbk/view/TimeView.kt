/*
 * Shows a time as three two-digit text parts for hours, minutes and seconds, inflated from one
 * layout. The three constructors do the same inflation and view lookup. setTime writes all three
 * parts and then makes the view visible.
 */
package cn.callalin.calmetec.tbk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.calmetec.R

class TimeView : LinearLayout {
    var tvSecond: TextView? = null
    var tvMin: TextView? = null
    var tvHour: TextView? = null

    constructor(context: Context) : super(context) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout
        // directly.
        LayoutInflater.from(context).inflate(R.layout.calmetec__time_view, this, true)
        tvSecond = findViewById(R.id.time_view_second_part)
        tvMin = findViewById(R.id.time_view_min_part)
        tvHour = findViewById(R.id.time_view_hour_part)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.calmetec__time_view, this, true)
        tvSecond = findViewById(R.id.time_view_second_part)
        tvMin = findViewById(R.id.time_view_min_part)
        tvHour = findViewById(R.id.time_view_hour_part)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.calmetec__time_view, this, true)
        tvSecond = findViewById(R.id.time_view_second_part)
        tvMin = findViewById(R.id.time_view_min_part)
        tvHour = findViewById(R.id.time_view_hour_part)
    }

    /**
     * The parameters run from seconds to hours, the reverse of how the parts are read. Callers
     * must pass them in this order.
     */
    fun setTime(second: Int, minute: Int, hour: Int) {
        setPartText(second, tvSecond)
        setPartText(minute, tvMin)
        setPartText(hour, tvHour)
        // The view becomes visible on every call, whatever its visibility was before.
        visibility = View.VISIBLE
    }

    // Pads single-digit values with a leading zero
    private fun setPartText(time: Int, timeView: TextView?) {
        // Values of 10 or more are printed in full. For example, 125 stays "125" and is not cut to
        // two digits.
        timeView?.text = if (time < 10) "0$time" else time.toString()
    }

}
