/*
 * Keeps one process-wide list of weak references to open RecyclableActivity instances, plus a
 * count of how many have been added. addActivity appends the newest at the tail. removeActivity
 * discards entries whose activity is gone or finishing, then, if the list is at the cap, finishes
 * and drops the oldest entry at index 0. The cap is 4 while PublicConstant.isFirstEnterApp is true
 * and 6 otherwise. Both methods throw IllegalStateException off the main thread, and logLoopTimes
 * reports the add count to StatisticsUtil as one of four ranges.
 */
package com.solvino.qichebaojia.lib.recycle;

import android.app.Activity;
import android.support.annotation.MainThread;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理Activity的类，统计当前浏览的无限页面已经达到多少个
 */
public class ActivityTaskManager {

    private static final int FIRST_MAX_ACTIVITIES_SIZE = 4;
    private static final int MAX_ACTIVITIES_SIZE = 6;
    private List<WeakReference<Activity>> activitiesTask = new ArrayList<>();
    private int activityLoopTimes = 0;

    private ActivityTaskManager() {
    }

    public static ActivityTaskManager getInstance() {
        return ActivityManagerHolder.ACTIVITY_TASK_MANAGER;
    }

    @MainThread
    public void addActivity(Activity activity) {
        if (activity instanceof RecyclableActivity) {
            activityLoopTimes++;
            // 在UI线程中调用
            checkUIThread();
            //总是将新的结果添加到列表尾部
            activitiesTask.add(new WeakReference<>(activity));
        }
    }

    @MainThread
    public void removeActivity() {
        // 在UI线程中调用
        checkUIThread();
        // Drops closed pages, then trims at most one more entry per call; e.g. with max 6 and 7 live entries, one call leaves 6.
        for (int i = activitiesTask.size() - 1; i >= 0; i--) {
            // Walking from the end means remove(i) only shifts entries that were already checked.
            Activity tracked = activitiesTask.get(i).get();
            if (tracked == null || tracked.isFinishing()) {
                activitiesTask.remove(i);
            }
        }
        // The test is >=, so reaching the cap already trims: on first entry with 4 live pages, the
        // oldest is finished and 3 remain.
        int max = PublicConstant.isFirstEnterApp ? FIRST_MAX_ACTIVITIES_SIZE : MAX_ACTIVITIES_SIZE;
        if (activitiesTask.size() >= max) {
            //当达到设定的页面栈数量 自动关闭最先打开的activity
            Activity activity = activitiesTask.get(0).get();
            if (activity != null) {
                activity.finish();
            }
            //并删除这个activity的引用
            activitiesTask.remove(0);

        }
    }

    private void checkUIThread() {
        if (!ThreadUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in NON UI thread.");
        }
    }

    /**
     * Ranges are 0–9, 10–29, 30–49 and 50 or more; for example a count of 25 falls in the second
     * branch and sends that event once.
     */
    public void logLoopTimes() {
        if (activityLoopTimes < 10) {
            StatisticsUtil.onEvent(CallalinConfig.getContext(), "无限浏览次数小于10");
        } else if (activityLoopTimes >= 10 && activityLoopTimes < 30) {
            StatisticsUtil.onEvent(CallalinConfig.getContext(), "无限浏览次数大于10小于30");
        } else if (activityLoopTimes >= 30 && activityLoopTimes < 50) {
            StatisticsUtil.onEvent(CallalinConfig.getContext(), "无限浏览次数大于30小于50");
        } else {//activityLoopTimes >= 50
            StatisticsUtil.onEvent(CallalinConfig.getContext(), "无限浏览次数大于50");
        }
    }

    /**
     * The JVM initializes this holder class on first access, so the single instance is created on
     * the first getInstance call.
     */
    private static class ActivityManagerHolder {
        static final ActivityTaskManager ACTIVITY_TASK_MANAGER = new ActivityTaskManager();
    }

}
