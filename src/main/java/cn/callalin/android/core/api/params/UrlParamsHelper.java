package cn.callalin.android.core.api.params;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/** Appends the app's common query parameters to a URL. */
public class UrlParamsHelper {
    /**
     * Adds "_v" (when version is not empty), the given params (sorted by name, values URL-encoded in
     * charset, UTF-8 when null) and, when withCommon, "_platform=android", joined with '?' or '&'.
     */
    public static void appendParams(StringBuilder url, String version, Map<String, String> params, boolean withCommon, String charset) {
        Map<String, String> all = new TreeMap<>();
        if (version != null && version.length() > 0) {
            all.put("_v", version);
        }
        if (withCommon) {
            all.put("_platform", "android");
        }
        if (params != null) {
            all.putAll(params);
        }
        for (Map.Entry<String, String> entry : all.entrySet()) {
            char last = url.length() == 0 ? '?' : url.charAt(url.length() - 1);
            if (url.indexOf("?") < 0) {
                url.append('?');
            } else if (last != '?' && last != '&') {
                url.append('&');
            }
            try {
                url.append(entry.getKey()).append('=')
                        .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), charset == null ? "UTF-8" : charset));
            } catch (UnsupportedEncodingException e) {
                url.append(entry.getValue());
            }
        }
    }
}
