package cn.callalin.android.core.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HtmlExtra;

public class WebViewUtils {

    private static String userAgent;

    public static void openUrl(Context context, String url) {
        UrlOpener.open(url);
    }

    public static void openUrlInApp(Context context, String url) {
        UrlOpener.open(url);
    }

    public static void openUrl(Context context, String url, String from, String title) {
        UrlOpener.open(url);
    }

    public static void openHtml(Context context, HtmlExtra extra) {
        if (extra != null) {
            UrlOpener.open(extra.getOriginUrl());
        }
    }

    public static synchronized String getUserAgent() {
        if (userAgent == null) {
            String base;
            try {
                base = WebSettings.getDefaultUserAgent(CallalinConfig.getContext());
            } catch (Exception e) {
                base = System.getProperty("http.agent", "");
            }
            userAgent = base + " Callalin/" + AppUtils.getVersionName();
        }
        return userAgent;
    }

    public static void syncCookies(WebView view, String url) {
        CookieManager.getInstance().flush();
    }
}
