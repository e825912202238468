package cn.callalin.xiaomi.android.wz.activity;

import android.view.Gravity;

import cn.callalin.android.core.utils.PreferenceUtils;

/** The first-use guide over the car form, shown once ("tip"/"edit_car_tip1"). */
class ShowGuideRunnable implements Runnable {

    private final EditCarsActivity activity;

    ShowGuideRunnable(EditCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        PreferenceUtils.putBoolean("tip", "edit_car_tip1", true);
        activity.getPopupWindow().showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
