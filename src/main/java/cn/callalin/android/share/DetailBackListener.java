package cn.callalin.android.share;

import android.app.Activity;
import android.view.View;

class DetailBackListener implements View.OnClickListener {
    private final Activity activity;

    DetailBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
