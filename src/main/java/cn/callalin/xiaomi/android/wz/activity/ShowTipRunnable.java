package cn.callalin.xiaomi.android.wz.activity;

import android.view.View;

/** Brings in the 帮助 button some time after the form opened. */
class ShowTipRunnable implements Runnable {

    private final EditCarsActivity activity;

    ShowTipRunnable(EditCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipsButton.setVisibility(View.VISIBLE);
        activity.tipsButton.startAnimation(activity.fadeInAnim);
    }
}
