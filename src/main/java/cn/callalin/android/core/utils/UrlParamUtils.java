package cn.callalin.android.core.utils;

import cn.callalin.android.core.config.CallalinConfig;
import android.os.Build;


import java.util.LinkedHashMap;
import java.util.Map;

public class UrlParamUtils {

    public static void appendParams(StringBuilder url, String apiVersion, Map<String, String> params, boolean encode, String deviceId) {
        Map<String, String> all = new LinkedHashMap<>();
        all.put("_apiVersion", apiVersion);
        all.put("_platform", "android");
        all.put("_appName", CallalinConfig.getContext().getPackageName());
        all.put("_version", AppUtils.getVersionName());
        all.put("_system", Build.VERSION.RELEASE);
        all.put("_device", Build.MODEL);
        all.put("_manufacturer", Build.MANUFACTURER);
        all.put("_network", NetworkUtils.isWifiConnected() ? "wifi" : NetworkUtils.isMobileConnected() ? "mobile" : "none");
        all.put("_deviceId", deviceId != null ? deviceId : DeviceUtils.getDeviceId());
        all.put("_channel", AppUtils.getChannel());
        if (params != null) {
            all.putAll(params);
        }
        for (Map.Entry<String, String> e : all.entrySet()) {
            appendParam(url, e.getKey(), e.getValue(), encode);
        }
    }

    public static void appendCommonParams(StringBuilder url, String apiVersion, Map<String, String> params, boolean encode, String deviceId) {
        appendParams(url, apiVersion, params, encode, deviceId);
    }

    public static void appendParam(StringBuilder url, String key, String value, boolean encode) {
        if (url.indexOf("?") < 0) {
            url.append('?');
        } else if (url.charAt(url.length() - 1) != '?' && url.charAt(url.length() - 1) != '&') {
            url.append('&');
        }
        String v = value == null ? "" : value;
        url.append(key).append('=').append(encode ? CommonUtils.urlEncode(v, "UTF-8") : v);
    }

    public static String appendSuffix(String url, String suffix) {
        return StringUtils.isEmpty(suffix) ? url : url + suffix;
    }
}
