package cn.callalin.android.core.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import cn.callalin.android.core.config.CallalinConfig;

import java.util.UUID;

/**
 * Ids of this install: the system android id and the app user id (a random id made once and kept).
 */
public class DeviceIdentity {

    private static String appuser;

    public static String getAndroidId() {
        Context context = CallalinConfig.getContext();
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static synchronized String getAppuser() {
        if (appuser == null) {
            SharedPreferences prefs = CallalinConfig.getContext().getSharedPreferences("core_identity", Context.MODE_PRIVATE);
            appuser = prefs.getString("appuser", null);
            if (appuser == null) {
                appuser = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("appuser", appuser).apply();
            }
        }
        return appuser;
    }
}
