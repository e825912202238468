package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.callalin.android.core.config.ActivityStack;
import cn.callalin.android.core.config.CallalinConfig;

public class AppUtils {

    private static PackageInfo packageInfo;

    public static synchronized void init() {
        if (packageInfo == null) {
            Context context = CallalinConfig.getContext();
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logException("AppUtils", e);
            }
        }
    }

    public static String getVersionName() {
        init();
        return packageInfo == null || packageInfo.versionName == null ? "" : packageInfo.versionName;
    }

    public static String getAppName() {
        Context context = CallalinConfig.getContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static Bundle getMetaData() {
        Context context = CallalinConfig.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException("AppUtils", e);
        }
        return new Bundle();
    }

    public static String getChannel() {
        String channel = getMetaData().getString("UMENG_CHANNEL");
        return channel == null ? "callalin" : channel;
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (android.app.ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static void exitApp() {
        ActivityStack.getInstance().exit();
    }

    public static String getRenyuan() {
        String renyuan = getMetaData().getString("RENYUAN");
        return renyuan == null ? "" : renyuan;
    }
}
