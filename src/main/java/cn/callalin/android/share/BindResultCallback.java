package cn.callalin.android.share;

import android.widget.Toast;

/**
 * The result of binding an account from the settings page: the page shows the new state.
 */
class BindResultCallback {
    private final ShareSetting activity;

    BindResultCallback(ShareSetting activity) {
        this.activity = activity;
    }

    void onBound() {
        activity.refreshBindStatus();
    }

    void onFailed() {
        Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
    }
}
