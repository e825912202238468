package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;

/**
 * Back on the calculator keeps what was entered: the screen closes once the details are saved
 * to the car, and stays open on the first field that fails its check.
 */
class CheXianJiSuanBackListener implements View.OnClickListener {

    private final CheXianJiSuanActivity activity;

    CheXianJiSuanBackListener(CheXianJiSuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.trackEvent("点击-返回");
        if (activity.saveVehicle()) {
            activity.finish();
        }
    }
}
