/*
 * A TextView used as a button with two looks: it reads optional enabled and disabled background
 * colours from XML attributes and falls back to the defaults, then starts in the enabled state
 * with white centred text. setEnable is the one switch that changes both the background colour and
 * whether the view takes clicks.
 */
package cn.callalin.calmetec.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

import cn.callalin.calmetec.R

/**
 * 可禁用按钮
 */
class StateAbleTextView : TextView {
    /* 可点击时的背景色 */
    private var enabledColor: Int = Color.parseColor("#ff801a")
    /* 不可点击时的背景色 */
    private var disabledColor: Int = Color.parseColor("#cccccc")

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * All three constructors end here; views built in code pass no AttributeSet, so the default
     * colours stay unchanged.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.StateAbleTextView)
            // 可点击时的背景颜色
            enabledColor = a.getColor(R.styleable.StateAbleTextView_bg_color_enabled, enabledColor)
            // 不可点击时的背景颜色
            disabledColor = a.getColor(R.styleable.StateAbleTextView_bg_color_disabled, disabledColor)
            // The TypedArray must be recycled once read so the system can reuse it.
            a.recycle()
        }
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
        setEnable(true)
    }

    /**
     * 设置按钮是否可点击，并改变可点击状态下的背景色
     */
    fun setEnable(enable: Boolean) {
        if (enable) {
            setBackgroundColor(enabledColor)
            // isEnabled changes with isClickable so a listener set later cannot bring clicks back.
            isClickable = true
            isEnabled = true
        } else {
            setBackgroundColor(disabledColor)
            isClickable = false
            isEnabled = false
        }
    }
}
