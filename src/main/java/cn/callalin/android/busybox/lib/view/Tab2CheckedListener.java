package cn.callalin.android.busybox.lib.view;

import android.widget.RadioGroup;

import cn.callalin.android.busybox.lib.R;

/**
 * Tells the tab listener which of the two tabs was checked.
 */
class Tab2CheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final Tab2View view;

    Tab2CheckedListener(Tab2View view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (view.tabClickListener == null) {
            return;
        }
        if (checkedId == R.id.button_left) {
            view.tabClickListener.onLeftTabClick();
        } else if (checkedId == R.id.button_right) {
            view.tabClickListener.onRightTabClick();
        }
    }
}
