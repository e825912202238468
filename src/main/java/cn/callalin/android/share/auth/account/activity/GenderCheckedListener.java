package cn.callalin.android.share.auth.account.activity;

import android.widget.RadioGroup;

import cn.callalin.android.share.R;

/**
 * Keeps the gender checked in the gender dialog.
 */
class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final ActivityAccount activity;

    GenderCheckedListener(ActivityAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.gender = checkedId == R.id.btn_nan ? "Male" : "Female";
    }
}
