// Stand-in for the Huawei game buoy SDK's package helpers (buoycircle impl.utils.PackageManagerHelper): asks the system about installed and running apps.
package com.huawei.appmarket.component.buoycircle.impl.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageManagerHelper {
    private final Context context;

    public PackageManagerHelper(Context context) {
        this.context = context;
    }

    /** Installed version code of a package, 0 when it is not installed. */
    public int getVersionCode(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Process id of the package's running process, 0 when it is not running. */
    public static int aZ(Context context, String packageName) {
        ActivityManager.RunningAppProcessInfo info = process(context, packageName);
        return info == null ? 0 : info.pid;
    }

    public static boolean isAppInBackground(Context context, String packageName) {
        ActivityManager.RunningAppProcessInfo info = process(context, packageName);
        return info == null || info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    private static ActivityManager.RunningAppProcessInfo process(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = manager == null ? null : manager.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.processName != null && info.processName.equals(packageName)) {
                    return info;
                }
            }
        }
        return null;
    }
}
