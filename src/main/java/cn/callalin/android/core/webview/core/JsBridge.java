package cn.callalin.android.core.webview.core;

import cn.callalin.android.core.activity.refactorwebview.webview.WebViewProtocol;

/**
 * 页面自己加的协议域名；用 HTML5Activity.addJsBridge 挂到网页容器上
 */
public class JsBridge extends WebViewProtocol {

    public interface JsCallback extends RequestHandler {
    }

    public JsBridge(String host) {
        super(host, null);
    }

    public void registerHandler(String name, JsCallback callback) {
        register(name, callback);
    }
}
