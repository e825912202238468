package cn.callalin.android.parallelvehicle.utils;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试用：记录平行进口车页面的创建、显示与销毁，并打印当前页面栈
 */
public class ActivityDebugMonitor {
    private static final String TAG = "ActivityDebugMonitor";
    private static ActivityDebugMonitor instance;

    private final List<String> activityStack = new ArrayList<>();

    private ActivityDebugMonitor() {
    }

    public static synchronized ActivityDebugMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityDebugMonitor();
        }
        return instance;
    }

    public synchronized void onActivityCreated(Activity activity) {
        activityStack.add(activity.getClass().getName());
        LogUtils.d(TAG, "created: " + activity.getClass().getName());
    }

    public synchronized void onActivityResumed(Activity activity) {
        LogUtils.d(TAG, "resumed: " + activity.getClass().getName() + ", stack: " + activityStack);
    }

    public synchronized void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity.getClass().getName());
        LogUtils.d(TAG, "destroyed: " + activity.getClass().getName());
    }
}
