/*
 * Records activity resume and pause times in the shared ReportManager to split app use into
 * sessions and to report time spent. A resume more than 30 seconds after the last pause starts a
 * new session id. When analytics is on, each pause enqueues a type 7 record for table "86" with
 * both times and the activity name, and every pause then tries to drain cached data.
 */
package com.cm.base.infoc.base;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.os.Bundle;

import com.cm.base.infoc.data.InfocData;

import config.InfocConfig;
import util.Logger;
import util.SessionIdUtil;

public final class ActivityTimeTracker implements Application.ActivityLifecycleCallbacks {
    private long lastPauseTime = 0;

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Logger.debug(" onActivityResumed name:" + activity.getLocalClassName());
        ReportManager manager = ReportManager.getInstance();
        String className = activity.getLocalClassName();
        Logger.debug("======== onResume name:" + className);
        manager.resumeTime = System.currentTimeMillis();
        // Example: a pause at 100000 ms and a resume at 131000 ms leave a gap of 31000, so a new
        // id is made. pauseTime starts at the manager's construction, so the first resume compares
        // against that time.
        if (manager.resumeTime - manager.pauseTime > 30000L) {
            manager.sessionId = SessionIdUtil.create();
            Logger.debug("setSessionid:" + manager.sessionId);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Logger.debug(" onActivityPaused name:" + activity.getLocalClassName());
        this.lastPauseTime = System.currentTimeMillis();
        ReportManager manager = ReportManager.getInstance();
        String className = activity.getLocalClassName();
        Logger.debug("======== onPause name:" + className);
        manager.pauseTime = System.currentTimeMillis();
        // The record is only enqueued here; the consumer stamps the session id and routes it
        // through the batch cache with built-in format 86.
        if (InfocConfig.isAnalyticsEnabled()) {
            ContentValues values = new ContentValues();
            values.put("resume_time", Long.valueOf(manager.resumeTime));
            values.put("pause_time", Long.valueOf(manager.pauseTime));
            values.put("activity_name", className);
            InfocData dataEntity = new InfocData();
            dataEntity.type = 7;
            dataEntity.values = values;
            dataEntity.tableName = "86";
            ReportManager.getInstance().enqueue(dataEntity);
        }
        Logger.debug("onPause 事件尝试检查缓存数据:" + className);
        // reportCacheData applies its own state, network and time checks, so most pauses end at
        // those checks without uploading anything.
        manager.reportCacheData(new NoOpBatchCallback(manager));
    }
}
