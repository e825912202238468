package cn.callalin.android.share.auth.account.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the gender dialog.
 */
class GenderCancelListener implements View.OnClickListener {
    private final ActivityAccount activity;
    private final Dialog dialog;

    GenderCancelListener(ActivityAccount activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
