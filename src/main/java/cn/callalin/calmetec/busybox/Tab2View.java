/*
 * Horizontal radio group holding a left and a right button inflated from a layout. Any change of
 * the checked button is turned into a left or right callback on the OnTabSwitchListener. The other
 * methods style both buttons together or set the gap between them.
 */
package cn.callalin.calmetec.busybox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.callalin.calmetec.R;

public class Tab2View extends RadioGroup {

    private RadioButton leftButton;
    private RadioButton rightButton;
    private OnTabSwitchListener tabClickListener;

    public Tab2View(Context context) {
        super(context);
        init(context);
    }

    public Tab2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        View view = View.inflate(context, R.layout.calmetec__two_tab_view, this);
        leftButton = (RadioButton) view.findViewById(R.id.button_left);
        rightButton = (RadioButton) view.findViewById(R.id.button_right);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the left button counts as right, including the -1 that
                // RadioGroup reports when the check is cleared.
                if (checkedId == R.id.button_left) {
                    if (tabClickListener != null) {
                        tabClickListener.onLeftTabSelected();
                    }
                } else {
                    if (tabClickListener != null) {
                        tabClickListener.onRightTabSelected();
                    }
                }
            }
        });
    }

    /**
     * Splits the gap evenly between the two inner margins: 20 gives 10 and 10, while an odd 21
     * also gives 10 and 10 because of integer division. The params are edited in place, so the
     * change shows on the next layout pass.
     */
    public void setGan(int value) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) leftButton.getLayoutParams();
        layoutParams.rightMargin = value / 2;
        layoutParams = (ViewGroup.MarginLayoutParams) rightButton.getLayoutParams();
        layoutParams.leftMargin = value / 2;
    }

    /**
     * Checking a button inside the group fires the checked-change listener, so this also triggers
     * the matching tab callback.
     */
    public void setSelectedLeft(boolean isLeft) {
        leftButton.setChecked(isLeft);
        rightButton.setChecked(!isLeft);
    }

    public void setTabTextColor(ColorStateList colorStateList) {
        leftButton.setTextColor(colorStateList);
        rightButton.setTextColor(colorStateList);
    }

    public void setTabTexts(String leftText, String rightText) {
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }

    public void setTabBackgrounds(int leftResId, int rightResId) {
        leftButton.setBackgroundResource(leftResId);
        rightButton.setBackgroundResource(rightResId);
    }

    public void setOnTabClickListener(OnTabSwitchListener listener) {
        tabClickListener = listener;
    }

    public interface OnTabSwitchListener {

        void onLeftTabSelected();

        void onRightTabSelected();
    }
}
