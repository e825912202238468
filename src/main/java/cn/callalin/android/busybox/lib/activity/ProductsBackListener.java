package cn.callalin.android.busybox.lib.activity;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back button: goes back as the back key does.
 */
class ProductsBackListener implements View.OnClickListener {
    private final Activity activity;

    ProductsBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
