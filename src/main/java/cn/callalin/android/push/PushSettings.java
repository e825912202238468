package cn.callalin.android.push;

import android.content.SharedPreferences;

/**
 * 推送的用户设置
 */
public class PushSettings {
    public static final int NOTIFY_SHOW_DIALOG = 1;
    public static final int NOTIFY_WIFI_ONLY = 2;
    public static final int NOTIFY_ALLOW_MEDIA_IM = 4;

    private final SharedPreferences preferences;

    public PushSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void update(boolean enable, boolean allowMediaIM, boolean enableWifiOnly, boolean showDialog,
                       int neverFromHour, int neverToHour, int neverFromMin, int neverToMin) {
        preferences.edit()
                .putBoolean("enable", enable)
                .putBoolean("allow_media_im", allowMediaIM)
                .putBoolean("wifi_only", enableWifiOnly)
                .putBoolean("show_dialog", showDialog)
                .putInt("never_from_hour", neverFromHour)
                .putInt("never_to_hour", neverToHour)
                .putInt("never_from_min", neverFromMin)
                .putInt("never_to_min", neverToMin)
                .apply();
    }

    public boolean isEnabled() {
        return preferences.getBoolean("enable", true);
    }

    public boolean isAllowMediaIM() {
        return preferences.getBoolean("allow_media_im", true);
    }

    public boolean isWifiOnly() {
        return preferences.getBoolean("wifi_only", false);
    }

    public boolean isShowDialog() {
        return preferences.getBoolean("show_dialog", false);
    }

    public int getNotifyMode() {
        int mode = 0;
        if (isShowDialog()) {
            mode |= NOTIFY_SHOW_DIALOG;
        }
        if (isWifiOnly()) {
            mode |= NOTIFY_WIFI_ONLY;
        }
        if (isAllowMediaIM()) {
            mode |= NOTIFY_ALLOW_MEDIA_IM;
        }
        return mode;
    }

    public int getNeverFromHour() {
        return preferences.getInt("never_from_hour", 0);
    }

    public int getNeverToHour() {
        return preferences.getInt("never_to_hour", 0);
    }

    public int getNeverFromMin() {
        return preferences.getInt("never_from_min", 0);
    }

    public int getNeverToMin() {
        return preferences.getInt("never_to_min", 0);
    }
}
