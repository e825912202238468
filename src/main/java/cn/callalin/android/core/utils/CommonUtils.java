package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

public class CommonUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern CAR_NO = Pattern.compile("^[\\u4e00-\\u9fa5]?[A-Za-z][A-Za-z0-9]{5,6}$");

    public static boolean isEmpty(CharSequence s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isEmpty(Collection<?> c) {
        return CollectionUtils.isEmpty(c);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return CollectionUtils.isEmptyMap(map);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isEmptyText(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean hasText(CharSequence s) {
        return StringUtils.isNotBlank(s);
    }

    public static boolean isBlank(CharSequence s) {
        return StringUtils.isBlank(s);
    }

    public static boolean isNotBlank(CharSequence s) {
        return StringUtils.isNotBlank(s);
    }

    public static boolean isBlank(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isEmptyCollection(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isCollectionEmpty(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isEmptyList(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isNotEmptyCollection(Collection<?> c) {
        return isNotEmpty(c);
    }

    public static boolean isCollectionNotEmpty(Collection<?> c) {
        return isNotEmpty(c);
    }

    public static boolean isNotEmptyList(Collection<?> c) {
        return isNotEmpty(c);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isNotEmptyMap(Map<?, ?> map) {
        return isNotEmpty(map);
    }

    public static boolean isMapNotEmpty(Map<?, ?> map) {
        return isNotEmpty(map);
    }

    public static boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobile(phone);
    }

    public static boolean isCarNo(String carNo) {
        return carNo != null && CAR_NO.matcher(carNo.trim()).matches();
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean parseBoolean(String s, boolean defaultValue) {
        return isEmpty(s) ? defaultValue : Boolean.parseBoolean(s.trim());
    }

    public static Date parseDate(String s, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(s);
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static boolean isSameDay(Date a, Date b) {
        return DateUtils.isSameDay(a, b);
    }

    public static int daysBetween(Date from, Date to) {
        return DateUtils.daysBetween(from, to);
    }

    public static int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int currentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static String urlEncode(String s, String enc) {
        try {
            return URLEncoder.encode(s == null ? "" : s, enc);
        } catch (Exception e) {
            return s;
        }
    }

    public static int dip2px(float dp) {
        return DisplayUtils.dip2px(dp);
    }

    public static int dipToPx(float dp) {
        return DisplayUtils.dip2px(dp);
    }

    public static int dpToPx(float dp) {
        return DisplayUtils.dip2px(dp);
    }

    public static void showToast(String msg) {
        ThreadUtils.toast(msg);
    }

    public static void showToast(Context context, String msg) {
        ThreadUtils.toast(msg);
    }

    public static void showMessage(String msg) {
        ThreadUtils.toast(msg);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected();
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    public static String getIMEI() {
        return DeviceUtils.getIMEI();
    }

    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public static void setupWebView(WebView webView, boolean networkFirst) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(networkFirst ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    public static void configureWebView(WebView webView, boolean networkFirst) {
        setupWebView(webView, networkFirst);
    }

    public static boolean readBoolean(String file, String key, boolean defaultValue) {
        return PreferenceUtils.getBoolean(file, key, defaultValue);
    }

    public static boolean getBooleanPref(String file, String key, boolean defaultValue) {
        return PreferenceUtils.getBoolean(file, key, defaultValue);
    }

    public static boolean getBooleanPreference(String file, String key, boolean defaultValue) {
        return PreferenceUtils.getBoolean(file, key, defaultValue);
    }

    public static boolean getSharedBoolean(String file, String key, boolean defaultValue) {
        return PreferenceUtils.getBoolean(file, key, defaultValue);
    }

    public static void putSharedBoolean(String file, String key, boolean value) {
        PreferenceUtils.putBoolean(file, key, value);
    }

    public static void putSharedString(String file, String key, String value) {
        PreferenceUtils.putString(file, key, value);
    }

    public static String getCachedValue(String file, String key, String defaultValue) {
        return PreferenceUtils.getString(file, key, defaultValue);
    }

    public static void putCachedValue(String file, String key, String value) {
        PreferenceUtils.putString(file, key, value);
    }
}
