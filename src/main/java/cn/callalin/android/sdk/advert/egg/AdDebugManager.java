package cn.callalin.android.sdk.advert.egg;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.sdk.advert.egg.data.StartUpMode;

/**
 * Switches of the ad debug mode ("egg"), kept in preferences; all are off by default.
 */
public class AdDebugManager {
    private static final AdDebugManager INSTANCE = new AdDebugManager();

    private SharedPreferences sp;

    public static AdDebugManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        if (sp == null) {
            sp = CallalinConfig.getContext().getSharedPreferences("__ad_debug__", Context.MODE_PRIVATE);
        }
        return sp;
    }

    public boolean isLogEnable() {
        return AdLogManager.getInstance().isLogEnable();
    }

    public boolean isTraceEnable() {
        return sp().getBoolean("trace", false);
    }

    public boolean isEnableTimeLog() {
        return sp().getBoolean("timeLog", false);
    }

    /**
     * Whether the splash ad counts down before it closes itself; on unless turned off for
     * debugging.
     */
    public boolean isShowCountdownEnabled() {
        return sp().getBoolean("countdown", true);
    }

    public StartUpMode getStartUpMode() {
        return StartUpMode.valueOf(sp().getString("startUpMode", StartUpMode.NORMAL.name()));
    }

    public void log(int adId, int advertId, String message) {
        AdLogManager.getInstance().log(adId, advertId, message);
    }

    /**
     * Shows the message only while debug logging is on.
     */
    public static void toast(final String message) {
        if (getInstance().isLogEnable()) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CallalinConfig.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
