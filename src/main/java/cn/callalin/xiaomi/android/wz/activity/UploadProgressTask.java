package cn.callalin.xiaomi.android.wz.activity;

import android.view.Gravity;

/**
 * Shows the loading popup while the car uploads.
 */
class UploadProgressTask implements Runnable {

    private final WeiZhangListInfoActivity activity;

    UploadProgressTask(WeiZhangListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.loadingPopup.showAtLocation(activity.viewPager, Gravity.CENTER, 0, 0);
        }
    }
}
