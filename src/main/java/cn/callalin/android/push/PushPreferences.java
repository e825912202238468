package cn.callalin.android.push;

import cn.callalin.android.core.config.CallalinConfig;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.List;


/**
 * 推送相关的本地存储
 */
public class PushPreferences {
    private static final String NAME = "push_registration";

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getPushVersion() {
        return prefs().getInt("push_version", 0);
    }

    public static void setPushVersion(int version) {
        prefs().edit().putInt("push_version", version).apply();
    }

    public static String getCityCode() {
        return prefs().getString("city_code", "");
    }

    public static void setCityCode(String cityCode) {
        prefs().edit().putString("city_code", cityCode).apply();
    }

    public static String getProvinceCode() {
        return prefs().getString("province_code", "");
    }

    public static void setProvinceCode(String provinceCode) {
        prefs().edit().putString("province_code", provinceCode).apply();
    }

    public static String getPushId() {
        return prefs().getString("push_id", "");
    }

    public static void setPushId(String pushId) {
        prefs().edit().putString("push_id", pushId).apply();
    }

    public static void saveRegistration(String providerName, String token) {
        prefs().edit().putString("provider", providerName).putString("token", token).apply();
    }

    public static String getProviderName() {
        return prefs().getString("provider", "");
    }

    public static String getProvider() {
        return getProviderName();
    }

    public static String getPushChannel() {
        return getProviderName();
    }

    public static String getToken() {
        return prefs().getString("token", "");
    }

    public static String getPushToken() {
        return getToken();
    }

    public static String getSecondaryToken() {
        return prefs().getString("secondary_token", "");
    }

    public static void setSecondaryToken(String token) {
        prefs().edit().putString("secondary_token", token).apply();
    }

    public static void saveList(String key, List<String> list) {
        prefs().edit().putString(key, JSON.toJSONString(list)).apply();
    }
}
