/*
 * Wraps a parsed android.net.Uri and reads its query parameters as typed values. Absent or
 * unparsable values fall back to a caller-supplied default, or to null for the list getter.
 * Instances come only from parse, which returns null for empty input or when parsing throws, so
 * callers must null-check before using any getter.
 */
package cn.callalin.android.im.utils;

import android.net.Uri;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UriParamMap {

    private final Uri uri;

    public static UriParamMap parse(String uri) {
        if (StringUtils.isEmpty(uri)) {
            return null;
        }

        try {
            return new UriParamMap(Uri.parse(uri));
        } catch (Exception e) {
            Logger.error("默认替换", e);
            return null;
        }
    }

    private UriParamMap(Uri uri) {
        this.uri = uri;
    }

    public List<Integer> getIntegerList(String paramKey) {
        if (StringUtils.isEmpty(paramKey)) {
            return null;
        }
        String val = uri.getQueryParameter(paramKey);
        if (StringUtils.isEmpty(val)) {
            return null;
        }
        // Splitting "1,x,3" gives three pieces; "x" fails parseInt and is skipped, leaving [1, 3].
        String[] intStrArr = val.split(",");
        if (intStrArr.length == 0) {
            return null;
        }

        List<Integer> intList = new ArrayList<>();
        for (String intStr : intStrArr) {
            try {
                intList.add(Integer.parseInt(intStr));
            } catch (Exception e) {
            }
        }

        // If every piece failed to parse, the caller gets null rather than an empty list.
        return CollectionUtils.isEmpty(intList) ? null : intList;
    }

    public long getLong(String paramKey, long defaultValue) {
        try {
            String val = uri.getQueryParameter(paramKey);
            // A missing or empty value returns the default. A non-numeric value like "abc" throws
            // NumberFormatException, which is caught below and also yields the default.
            return StringUtils.isNotEmpty(val) ? Long.parseLong(val) : defaultValue;
        } catch (Exception e) {
            Logger.error("默认替换", e);
            return defaultValue;
        }
    }

    public boolean getBoolean(String paramKey, boolean defaultValue) {
        try {
            String val = uri.getQueryParameter(paramKey);
            // Boolean.parseBoolean never throws; any text other than "true" (ignoring case) gives
            // false, so "1" yields false, not the default.
            return StringUtils.isNotEmpty(val) ? Boolean.parseBoolean(val) : defaultValue;
        } catch (Exception e) {
            Logger.error("默认替换", e);
            return defaultValue;
        }
    }

    public double getDouble(String paramKey, double defaultValue) {
        try {
            String val = uri.getQueryParameter(paramKey);
            return StringUtils.isNotEmpty(val) ? Double.parseDouble(val) : defaultValue;
        } catch (Exception e) {
            Logger.error("默认替换", e);
            return defaultValue;
        }
    }

    public String getString(String key, String defaultValue) {
        try {
            // Unlike getStringWithoutEmpty, a missing parameter returns null here, not
            // defaultValue; the default is used only when the lookup throws, as getQueryParameter
            // does for an opaque Uri such as "mailto:x".
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            Logger.error("默认替换", e);
            return defaultValue;
        }
    }

    public String getStringWithoutEmpty(String key, String defaultValue) {
        try {
            String val = uri.getQueryParameter(key);
            return StringUtils.isNotEmpty(val) ? val : defaultValue;
        } catch (Exception e) {
            Logger.error("默认替换", e);
            return defaultValue;
        }
    }
}
