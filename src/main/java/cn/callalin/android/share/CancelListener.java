package cn.callalin.android.share;

import android.app.Activity;
import android.content.DialogInterface;

/** Cancelling the weibo page's progress dialog closes the page. */
class CancelListener implements DialogInterface.OnCancelListener {
    private final Activity activity;

    CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
