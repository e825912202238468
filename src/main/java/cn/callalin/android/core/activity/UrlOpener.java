package cn.callalin.android.core.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 协议路由：协议地址注册一个处理者，打开地址时先按 scheme://host/path 找，
 * 再按 http(s) 路由地址（域名含 nav）的 path 找；都找不到时网页地址用 HTML5WebView2 打开。
 */
public class UrlOpener {

    private static final String TAG = "UrlOpener";

    private static final Map<String, UrlHandler> handlers = new ConcurrentHashMap<>();
    private static final Map<String, UrlHandler> pathHandlers = new ConcurrentHashMap<>();

    public interface UrlHandler {
        boolean start(Context context, String url);
    }

    public static void register(String url, UrlHandler handler) {
        if (StringUtils.isEmpty(url) || handler == null) {
            return;
        }
        Uri uri = Uri.parse(url.trim());
        handlers.put(keyOf(uri), handler);
        if (isWebUrl(uri) && StringUtils.isNotEmpty(pathOf(uri))) {
            pathHandlers.put(pathOf(uri), handler);
        }
    }

    public static boolean open(String url) {
        return open(url, true);
    }

    /**
     * @param openWeb 没有注册的处理者时是否用网页打开
     * @return 是否已经处理
     */
    public static boolean open(String url, boolean openWeb) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        url = url.trim();
        Uri uri = Uri.parse(url);
        UrlHandler handler = handlers.get(keyOf(uri));
        if (handler == null && isWebUrl(uri) && uri.getHost() != null && uri.getHost().contains("nav")) {
            handler = pathHandlers.get(pathOf(uri));
        }
        Activity activity = CallalinConfig.getCurrentActivity();
        Context context = activity != null ? activity : CallalinConfig.getContext();
        try {
            if (handler != null) {
                return handler.start(context, url);
            }
            if (openWeb && isWebUrl(uri)) {
                HTML5WebView2.open(context, url);
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        Logger.d(TAG, "no handler for " + url);
        return false;
    }

    private static boolean isWebUrl(Uri uri) {
        return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
    }

    private static String keyOf(Uri uri) {
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        return scheme + "://" + host + pathOf(uri);
    }

    private static String pathOf(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
