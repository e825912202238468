package cn.callalin.android.core.api.request.url;

import cn.callalin.android.core.api.params.UrlParamsHelper;

import java.security.MessageDigest;
import java.util.Map;

/** Signed API URLs: common params, then "sign" = md5 hex of (URL so far + sign key). */
public class ApiUrlBuilder {
    public static String buildApiUrl(String version, String url, String signKey, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        UrlParamsHelper.appendParams(sb, version, params, true, null);
        return sign(sb.toString(), signKey);
    }

    public static String sign(String url, String signKey) {
        return url + (url.indexOf('?') < 0 ? '?' : '&') + "sign=" + md5Hex(url + (signKey == null ? "" : signKey));
    }

    static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
