package cn.callalin.android.share.auth.account.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Picks male in the gender dialog.
 */
class GenderMaleListener implements View.OnClickListener {
    private final ActivityAccount activity;
    private final Dialog dialog;

    GenderMaleListener(ActivityAccount activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.gender = "Male";
        activity.tvGender.setText("男");
        dialog.dismiss();
    }
}
