/*
 * Two-button tab bar built on RadioGroup. The inflated layout supplies left and right radio
 * buttons, and selectTab checks one of them while unchecking the other. Check changes are routed
 * to a Tab2CheckedListener built with this view.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.callalin.android.busybox.lib.R;

public class Tab2View extends RadioGroup {

    private RadioButton leftButton;
    private RadioButton rightButton;

    /**
     * Package-private; it stays null until setOnTabClickListener is called.
     */
    TabClickListener tabClickListener;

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
        // Horizontal orientation is set before inflating, so the two buttons, attached directly to
        // this group, sit side by side.
        View view = View.inflate(context, R.layout.box__view_2tab, this);
        leftButton = (RadioButton) view.findViewById(R.id.button_left);
        rightButton = (RadioButton) view.findViewById(R.id.button_right);

        setOnCheckedChangeListener(new Tab2CheckedListener(this));
    }

    /**
     * Sets both buttons explicitly: true checks left and unchecks right, and false does the
     * reverse.
     */
    public void selectTab(boolean left) {
        leftButton.setChecked(left);
        rightButton.setChecked(!left);
    }

    public void setTabTitles(String left, String right) {
        leftButton.setText(left);
        rightButton.setText(right);
    }

    public void setOnTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public interface TabClickListener {
        void onLeftTabClick();

        void onRightTabClick();
    }
}
