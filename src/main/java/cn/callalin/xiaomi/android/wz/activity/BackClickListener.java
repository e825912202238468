package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.view.View;

/**
 * Title-bar back button: closes the screen.
 */
class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
