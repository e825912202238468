package cn.callalin.android.qichetoutiao.lib.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a sign-in to the editing system, runs the request that had failed for want of it.
 */
class LoginReceiver extends BroadcastReceiver {
    private final EditArticleActivity activity;

    LoginReceiver(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Runnable task = activity.retryTask;
        activity.retryTask = null;
        if (task != null) {
            task.run();
        }
    }
}
