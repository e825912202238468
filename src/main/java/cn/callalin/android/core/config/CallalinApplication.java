package cn.callalin.android.core.config;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

/**
 * Application base. In the app's own process: onBeforeInitialize, initMainProcess, onInitialize,
 * then initInBackground on a worker thread; in any other process initOtherProcess. Last
 * onAfterInitialize.
 */
public class CallalinApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CallalinConfig.init(this);
        onBeforeInitialize();
        if (isMainProcess()) {
            initMainProcess();
            onInitialize();
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    initInBackground();
                }
            });
        } else {
            initOtherProcess();
        }
        onAfterInitialize();
    }

    protected boolean isMainProcess() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    public String getAreaName() {
        return null;
    }

    protected void onBeforeInitialize() {
    }

    protected void initMainProcess() {
    }

    protected void onInitialize() {
    }

    protected void initInBackground() {
    }

    protected void initOtherProcess() {
    }

    protected void onAfterInitialize() {
    }
}
