package cn.callalin.android.share.auth.account.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Picks female in the gender dialog.
 */
class GenderFemaleListener implements View.OnClickListener {
    private final ActivityAccount activity;
    private final Dialog dialog;

    GenderFemaleListener(ActivityAccount activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.gender = "Female";
        activity.tvGender.setText("女");
        dialog.dismiss();
    }
}
