package cn.callalin.android.share.auth.account.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Leaves the page without saving the changes.
 */
class NicknameCancelListener implements View.OnClickListener {
    private final ActivityAccount activity;
    private final Dialog dialog;

    NicknameCancelListener(ActivityAccount activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
