package cn.callalin.xiaomi.android.wz.utils;

import android.Manifest;
import android.app.Activity;

import cn.callalin.android.core.utils.PermissionUtils;

import permission.PermissionCallback;

/**
 * Asks at start-up for the permissions the violation query needs: phone state, location and storage.
 */
public class PermissionHelper {

    private static final String[] START_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private PermissionHelper() {
    }

    public static void request(Activity activity, PermissionCallback callback) {
        PermissionUtils.requestPermissions(activity, callback, START_PERMISSIONS);
    }
}
