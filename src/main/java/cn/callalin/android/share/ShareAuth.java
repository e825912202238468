package cn.callalin.android.share;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UrlParamUtils;

/**
 * The share panel's saved text and its share links: the last text shared is kept and offered
 * again, and a link gets the app's common parameters so that the share can be told apart.
 */
public class ShareAuth {

    private static final String PREFS = "share_auth";
    private static final String KEY_VALUE = "share_value";

    public static String getStoredValue() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_VALUE, null);
    }

    static void storeValue(String value) {
        CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_VALUE, value).apply();
    }

    public static String convert(Context context, String source) {
        StringBuilder url = new StringBuilder(source);
        UrlParamUtils.appendCommonParams(url, "", null, true, null);
        return url.toString();
    }
}
