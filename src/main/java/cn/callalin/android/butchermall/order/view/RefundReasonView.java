/*
 * A RadioButton restyled as a bordered, centered text option 30dp tall. The radio circle is
 * removed, and the text color and background come from selector resources that follow the button's
 * state.
 */
package cn.callalin.android.butchermall.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.tufumall.lib.R;

/**
 * 退款理由选择 View
 */

public class RefundReasonView extends RadioButton {

    public RefundReasonView(Context context) {
        this(context, null);
    }

    public RefundReasonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefundReasonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(30f)));
        setGravity(Gravity.CENTER);
        setButtonDrawable(null);
        // This runs after the superclass has read the XML attributes, so it replaces any
        // android:text given there; callers must set any other reason text after construction.
        setText("与商场协商一致");
        setTextColor(getResources().getColorStateList(R.color.tufu__warm_grey_two_white_selector));
        setBackgroundResource(R.drawable.tufu__azure_pinkish_grey_border_selector);
        // COMPLEX_UNIT_DIP fixes the size in density-independent pixels, so unlike sp, the system
        // font-size setting does not scale it.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
    }

    public RadioButton getReason() {
        return this;
    }
}
