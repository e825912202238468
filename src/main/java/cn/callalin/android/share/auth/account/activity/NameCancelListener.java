package cn.callalin.android.share.auth.account.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the nickname dialog unchanged.
 */
class NameCancelListener implements View.OnClickListener {
    private final ActivityAccount activity;
    private final Dialog dialog;

    NameCancelListener(ActivityAccount activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
