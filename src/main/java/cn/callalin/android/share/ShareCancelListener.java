package cn.callalin.android.share;

import android.app.Activity;
import android.view.View;

/** Closes the share panel without sharing. */
class ShareCancelListener implements View.OnClickListener {
    private final Activity activity;

    ShareCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
