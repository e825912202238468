package cn.callalin.android.core.activity.refactorwebview.protocol.handlers;

import cn.callalin.android.core.activity.refactorwebview.webview.CallalinWebView;
import cn.callalin.android.core.activity.refactorwebview.webview.WebViewProtocol;

import org.json.JSONObject;

import java.util.Map;

/**
 * jscall?callback=函数名&data=..：把数据交给页面里的 js 函数
 */
public class JsCallProtocol {

    public JsCallProtocol(final CallalinWebView webView, WebViewProtocol protocol) {
        protocol.register("jscall", new WebViewProtocol.RequestHandler() {
            @Override
            public String call(Map<String, String> params) {
                String callback = params.get("callback");
                if (callback == null || !callback.matches("[A-Za-z_$][\\w$.]*")) {
                    return WebViewProtocol.result(false, "callback");
                }
                String data = params.get("data");
                final String script = "javascript:" + callback + "(" + JSONObject.quote(data == null ? "" : data) + ")";
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(script);
                    }
                });
                return WebViewProtocol.result(true, null);
            }
        });
    }
}
