package com.cmcm.cmgame.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersionHelper {
    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }
}
