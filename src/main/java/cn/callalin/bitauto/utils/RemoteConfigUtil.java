/*
 * Resolves configuration values by key. It checks a JSON override stored in preferences first,
 * then the remote ConfigManager value, then a copy cached in preferences under a location-prefixed
 * key. Every typed getter goes through getConfigValue, falls back to its default when the result
 * is empty, and then converts the text. setMyConfig and getMyConfig write and read the override
 * JSON that getConfigValue consults. Any remote value found is saved, so a later lookup with the
 * same location prefix can use it when the remote side returns null.
 */
package cn.callalin.bitauto.utils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class RemoteConfigUtil {

    /**
     * Preference key, in the bitauto store, under which the override JSON object is kept.
     */
    private static final String MY_CONFIG = "bitauto_my_config";

    private RemoteConfigUtil() { }

    /**
     * 从远程配置获取 boolean 类型配置项，不存在时，以 defaultValue 为准
     */
    public static boolean getBooleanValue(String key, boolean defaultValue) {
        String value = getConfigValue(key);
        if (!StringUtils.isEmpty(value)) {
            // Boolean.parseBoolean is true only for "true" in any letter case, so any other
            // non-empty value gives false, not defaultValue.
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }

    public static String getStringValue(String key, String defaultValue) {
        String value = getConfigValue(key);
        if (!StringUtils.isEmpty(value)) {
            return value;
        }
        return defaultValue;
    }

    public static List<String> getStringListValue(String key, String defaultValue) {
        String value = getConfigValue(key);
        if (StringUtils.isEmpty(value)) {
            // defaultValue must itself be JSON array text, such as ["a","b"], because it is parsed
            // the same way as a configured value.
            value = defaultValue;
        }
        return JSONArray.parseArray(value, String.class);
    }

    public static Integer getIntegerValue(String key, Integer defaultValue) {
        String value = getConfigValue(key);
        if (!StringUtils.isEmpty(value)) {
            // A non-numeric value makes Integer.valueOf throw NumberFormatException rather than
            // return defaultValue.
            return Integer.valueOf(value);
        }
        return defaultValue;
    }

    /**
     * Parses the configured JSON value, or defaultJsonValue when none is set, into an instance of cls.
     */
    public static <T> T getObjectValue(String key, Class<T> cls, String defaultJsonValue) {
        String value = getConfigValue(key);
        if (StringUtils.isEmpty(value)) {
            value = defaultJsonValue;
        }
        // As with the list getter, defaultJsonValue must be JSON that fastjson can map onto cls.
        return JSON.parseObject(value, cls);
    }

    /**
     * 设置本地覆盖的配置项
     *
     * @param config json字符串, 如 {"is_debug" : "true", "var2" : "value"}
     */
    public static void setMyConfig(String config) {
        PreferenceUtils.putString("bitauto", MY_CONFIG, config);
    }

    public static String getMyConfig() {
        return PreferenceUtils.getString("bitauto", MY_CONFIG, "");
    }

    private static String getConfigValue(String key) {
        { // 从本地覆盖的配置中获取配置项
            String myConfig = PreferenceUtils.getString("bitauto", MY_CONFIG, "");
            if (StringUtils.isNotEmpty(myConfig)) {
                try {
                    JSONObject js = JSON.parseObject(myConfig);
                    // A key found in the override wins outright: the remote config is not read, no
                    // statistics event fires and nothing is cached. Malformed override JSON is
                    // logged, and the lookup then continues with the remote value.
                    if (js.containsKey(key)) {
                        return js.getString(key);
                    }
                } catch (Exception e) {
                    Logger.logException("Exception", e);
                }
            }
        }

        // 其次读取远程配置
        String value = cn.callalin.android.core.config.ConfigManager.getInstance().getConfigValue(key);
        // The cache key depends on the current location, so a value cached under one city prefix
        // is not found after the prefix changes.
        String sharePrefKey = getPrefKeyPrefixByLocation() + key;
        Logger.i("jin", "sharePrefKey: " + sharePrefKey);

        // 如果远程配置为null,就尝试在SharedPreference中读取
        if (value == null) {
            StatisticsUtil.onEvent(CallalinConfig.getContext(), "远程配置没有获取到值");
            // Returns an empty string when nothing was cached, which the typed getters treat as
            // missing.
            value = PreferenceUtils.getString("bitauto", sharePrefKey, "");
            if (StringUtils.isEmpty(value)) {
                StatisticsUtil.onEvent(CallalinConfig.getContext(), "远程配置在SharedPref中也没有获取到值");
            } else {
                StatisticsUtil.onEvent(CallalinConfig.getContext(), "远程配置在SharedPref中获取到了值");
            }
        } else { // 远程获取到了值,将值保存起来.
            StatisticsUtil.onEvent(CallalinConfig.getContext(), "远程配置获取到了值");
            PreferenceUtils.putString("bitauto", sharePrefKey, value);
        }

        return value;
    }

    /**
     * 获取由地区作为前缀的SharedPref Key
     */
    private static String getPrefKeyPrefixByLocation() {
        // With a located city code c1 and an IP city code c2 the prefix is config_c1_c2_, so key k
        // is cached as config_c1_c2_k. With neither code the prefix is config_ and the key becomes
        // config_k.
        StringBuilder sb = new StringBuilder("config");

        // 判断定位位置
        LocationInfo location = LocationManager.getLocation();
        if (null != location) {
            String locCityCode = location.getCityCode();
            if (StringUtils.isNotEmpty(locCityCode)) {
                sb.append('_');
                sb.append(locCityCode);
            }
        }

        { // 判断IP所属位置
            String ipCityCode = LocationManager.getIpCityCode();
            if (StringUtils.isNotEmpty(ipCityCode)) {
                sb.append('_');
                sb.append(ipCityCode);
            }
        }

        // The trailing underscore separates the prefix from the key that getConfigValue appends.
        sb.append('_');

        return sb.toString();
    }

}
