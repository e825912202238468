package com.megvii.meglive_sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.megvii.meglive_sdk.data.LivenessDataStore;

/**
 * The liveness settings kept in the "meglive_config" preferences: config id, logo mode and the values of
 * LivenessDataStore, each with its default where none was kept.
 */
public class LivenessConfigUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("meglive_config", Context.MODE_PRIVATE);
    }

    public static String getConfigId(Context context) {
        return prefs(context).getString("config_id", "");
    }

    /** 0 keeps the layout's logo, 1 hides it, 2 shows the picture named by the screen's logoFileName extra. */
    public static int getLogoMode(Context context) {
        return prefs(context).getInt("logo_mode", 0);
    }

    public static LivenessDataStore loadConfig(Context context) {
        SharedPreferences prefs = prefs(context);
        LivenessDataStore store = new LivenessDataStore();
        store.livenessType = prefs.getInt("liveness_type", store.livenessType);
        store.frameWidth = prefs.getInt("frame_width", store.frameWidth);
        store.frameHeight = prefs.getInt("frame_height", store.frameHeight);
        store.detectWidth = prefs.getInt("detect_width", store.detectWidth);
        store.recordTime = prefs.getInt("record_time", store.recordTime);
        store.recordFps = prefs.getInt("record_fps", store.recordFps);
        String actions = prefs.getString("actions", null);
        if (actions != null && actions.length() > 0) {
            String[] parts = actions.split(",");
            store.actions = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                store.actions[i] = Integer.parseInt(parts[i].trim());
            }
        }
        return store;
    }
}
