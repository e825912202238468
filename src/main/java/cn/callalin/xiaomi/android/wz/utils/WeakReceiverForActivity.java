package cn.callalin.xiaomi.android.wz.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;

import java.lang.ref.WeakReference;

/**
 * Broadcast receiver that holds its activity only weakly, so a registered receiver does not keep a
 * finished activity alive; onReceive reads activityRef and drops the broadcast when it is gone.
 */
public abstract class WeakReceiverForActivity extends BroadcastReceiver {

    protected final WeakReference<Activity> activityRef;

    public WeakReceiverForActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
