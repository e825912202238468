package cn.callalin.android.moon.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

import cn.callalin.android.moon.entity.App;

public class AppUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app marked installed is still on the device. */
    public static boolean isInstalledAppValid(Context context, App app) {
        return !TextUtils.isEmpty(app.getPackageName()) && isPackageInstalled(context, app.getPackageName());
    }

    /** The downloaded APK of the app is still on disk. */
    public static boolean isDownloadedFileValid(App app) {
        if (TextUtils.isEmpty(app.getAppPath())) {
            return false;
        }
        File file = new File(app.getAppPath());
        return file.isFile() && file.length() > 0;
    }

    /** Compares dotted versions part by part as numbers: <0, 0 or >0; a missing version is the oldest. */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
            return TextUtils.isEmpty(version1) ? (TextUtils.isEmpty(version2) ? 0 : -1) : 1;
        }
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            long a = i < parts1.length ? parseLong(parts1[i]) : 0;
            long b = i < parts2.length ? parseLong(parts2[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.replaceAll("\\D.*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean launchApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The package is installed and, when an activity is named, holds that activity. */
    public static boolean checkAppInstalled(Context context, String packageName, String activityName) {
        if (!isPackageInstalled(context, packageName)) {
            return false;
        }
        if (TextUtils.isEmpty(activityName)) {
            return true;
        }
        try {
            context.getPackageManager().getActivityInfo(new ComponentName(packageName, activityName), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
