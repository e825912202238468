package cn.callalin.xiaomi.android.wz.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Background task that holds its activity only weakly; run() reads activityRef and gives up when it is gone.
 */
public abstract class ActivityTask implements Runnable {

    protected final WeakReference<Activity> activityRef;

    public ActivityTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
