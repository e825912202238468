package cn.callalin.android.core.activity.refactorwebview.webview;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一个协议域名（如 core.luban.callalin.cn）下按路径注册的请求处理者。
 * 页面请求 http://host/name?参数 时由 ProtocolHandler 找到 name 的处理者。
 */
public class WebViewProtocol {

    public interface RequestHandler {
        String call(Map<String, String> params);
    }

    private final String host;
    private final Map<String, RequestHandler> handlers = new ConcurrentHashMap<>();
    private CallalinWebView webView;

    public WebViewProtocol(String host, CallalinWebView webView) {
        this.host = host;
        if (webView != null) {
            webView.attachHandler(this);
        }
    }

    public String getHost() {
        return host;
    }

    public void register(String name, RequestHandler handler) {
        if (name != null && handler != null) {
            handlers.put(trim(name), handler);
        }
    }

    RequestHandler getHandler(String path) {
        return path == null ? null : handlers.get(trim(path));
    }

    public void attach(CallalinWebView webView) {
        this.webView = webView;
    }

    public boolean isAttached() {
        return webView != null;
    }

    public CallalinWebView getWebView() {
        return webView;
    }

    private static String trim(String name) {
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        return name;
    }

    static Map<String, String> params(Uri uri) {
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    /**
     * 处理结果统一为 {"success":..,"data":..}
     */
    public static String result(boolean success, Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            json.put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
