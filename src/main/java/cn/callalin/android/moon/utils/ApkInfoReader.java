package cn.callalin.android.moon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.callalin.android.moon.entity.AppInfo;

public class ApkInfoReader {
    private final Context context;

    public ApkInfoReader(Context context) {
        this.context = context;
    }

    /** Null when the file is not a readable APK. */
    public AppInfo getApkInfo(String apkPath) {
        PackageInfo packageInfo = apkPath == null ? null : context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (packageInfo == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.packageName = packageInfo.packageName;
        info.versionName = packageInfo.versionName;
        info.versionCode = packageInfo.versionCode;
        return info;
    }
}
