package cn.callalin.android.core.utils;

import org.json.JSONObject;

public class MiscUtils extends CommonUtils {

    public static <T> T valueOrDefault(T value, T defaultValue) {
        return value == null ? defaultValue : value;
    }

    public static String optString(JSONObject json, String key) {
        return json == null || json.isNull(key) ? "" : json.optString(key, "");
    }

    public static String getJsonString(JSONObject json, String key) {
        return optString(json, key);
    }
}
