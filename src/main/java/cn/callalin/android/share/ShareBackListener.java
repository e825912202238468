package cn.callalin.android.share;

import android.app.Activity;
import android.view.View;

/** The share page's back button. */
class ShareBackListener implements View.OnClickListener {
    private final Activity activity;

    ShareBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
