package cn.callalin.android.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import cn.callalin.android.core.utils.Logger;

/**
 * 给不继承基础 Activity 的页面记录进入和停留时长，按 StatNameProvider 的统计名
 */
public class ActivityInterceptor {

    private static final String TAG = "ActivityInterceptor";

    private final Activity activity;
    private final StatNameProvider statNameProvider;
    private long resumeTime;

    public ActivityInterceptor(Activity activity, StatNameProvider statNameProvider) {
        this.activity = activity;
        this.statNameProvider = statNameProvider;
    }

    public void onCreate(Bundle savedInstanceState) {
        Logger.d(TAG, "create " + activity.getClass().getSimpleName() + " [" + statNameProvider.getStatName() + "]"
                + (savedInstanceState == null ? "" : " restored"));
    }

    public void onResume() {
        resumeTime = SystemClock.elapsedRealtime();
    }

    public void onPause() {
        if (resumeTime > 0) {
            Logger.d(TAG, "page [" + statNameProvider.getStatName() + "] stayed "
                    + (SystemClock.elapsedRealtime() - resumeTime) + "ms");
            resumeTime = 0;
        }
    }
}
