package cn.callalin.android.core.activity.refactorwebview.webview;

import android.net.Uri;

import cn.callalin.android.core.activity.refactorwebview.protocol.DataResponse;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.webview.core.ProtocolContext;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按域名分发页面的协议请求；带回调名时把结果交给页面的 js 函数
 */
public class ProtocolHandler {

    private final Map<String, WebViewProtocol> protocols = new ConcurrentHashMap<>();
    private CallalinWebView webView;
    private volatile String callbackData = "";

    public void setWebView(CallalinWebView webView) {
        this.webView = webView;
    }

    public void register(WebViewProtocol protocol) {
        if (protocol != null && protocol.getHost() != null) {
            protocols.put(protocol.getHost().toLowerCase(), protocol);
        }
    }

    public DataResponse findResponse(String url) {
        try {
            Uri uri = Uri.parse(url);
            WebViewProtocol protocol = uri.getHost() == null ? null : protocols.get(uri.getHost().toLowerCase());
            WebViewProtocol.RequestHandler handler = protocol == null ? null : protocol.getHandler(uri.getPath());
            return handler == null ? null : new DataResponse(handler, WebViewProtocol.params(uri));
        } catch (Exception e) {
            Logger.error("ProtocolHandler", e);
            return null;
        }
    }

    public void handle(String url, ProtocolContext context, final String callbackName) {
        DataResponse response = findResponse(url);
        String data = "";
        try {
            data = response == null ? "" : response.getData(context);
        } catch (Exception e) {
            Logger.error("ProtocolHandler", e);
        }
        callbackData = data;
        if (StringUtils.isNotEmpty(callbackName) && webView != null) {
            final String script = "javascript:" + callbackName + "(" + JSONObject.quote(data) + ")";
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        }
    }

    public String getCallbackData() {
        return callbackData;
    }
}
