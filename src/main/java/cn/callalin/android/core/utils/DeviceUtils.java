package cn.callalin.android.core.utils;

import cn.callalin.android.core.config.CallalinConfig;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;


public class DeviceUtils {

    public static String getIMEI() {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) CallalinConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            Logger.d("DeviceUtils", "no imei: " + e);
        }
        return StringUtils.isEmpty(imei) ? getDeviceId() : imei;
    }

    public static String getImei() {
        return getIMEI();
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(CallalinConfig.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    public static DisplayMetrics getDisplayMetrics() {
        return DisplayUtils.getDisplayMetrics();
    }

    public static boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(CallalinConfig.getContext()).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
