package cn.callalin.android.share.auth.account.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the gender dialog, giving back the gender it opened with (the one the page shows).
 */
class GenderCancelListener implements View.OnClickListener {
    private final ActivityAccount activity;
    private final Dialog dialog;
    private final String gender;

    GenderCancelListener(ActivityAccount activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.gender = activity.gender;
    }

    @Override
    public void onClick(View v) {
        activity.gender = gender;
        dialog.dismiss();
    }
}
