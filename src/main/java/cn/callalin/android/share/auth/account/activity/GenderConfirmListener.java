package cn.callalin.android.share.auth.account.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Shows the gender checked in the dialog.
 */
class GenderConfirmListener implements View.OnClickListener {
    private final ActivityAccount activity;
    private final Dialog dialog;

    GenderConfirmListener(ActivityAccount activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.tvGender.setText("Male".equals(activity.gender) ? "男" : "女");
        dialog.dismiss();
    }
}
