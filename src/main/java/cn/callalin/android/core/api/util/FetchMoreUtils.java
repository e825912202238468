package cn.callalin.android.core.api.util;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;

import java.net.URLEncoder;

public class FetchMoreUtils {
    /** Appends cursor and pageSize with '?' or '&' as the URL needs. */
    public static void appendParams(StringBuilder url, FetchMoreRequest request) {
        if (request == null) {
            return;
        }
        if (request.getCursor() != null) {
            append(url, "cursor", request.getCursor());
        }
        if (request.getPageSize() > 0) {
            append(url, "pageSize", String.valueOf(request.getPageSize()));
        }
    }

    private static void append(StringBuilder url, String key, String value) {
        url.append(url.indexOf("?") < 0 ? '?' : '&').append(key).append('=');
        try {
            url.append(URLEncoder.encode(value, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            url.append(value);
        }
    }
}
