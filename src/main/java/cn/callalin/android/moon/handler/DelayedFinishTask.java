package cn.callalin.android.moon.handler;

import android.app.Activity;

import java.lang.ref.WeakReference;

class DelayedFinishTask implements Runnable {
    private final WeakReference<Activity> activity;

    DelayedFinishTask(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        Activity a = activity.get();
        if (a != null && !a.isFinishing()) {
            a.finish();
        }
    }
}
