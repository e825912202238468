package cn.callalin.android.core.activity.refactorwebview.protocol.handlers;

import android.app.Activity;
import android.widget.Toast;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.activity.refactorwebview.webview.CallalinWebView;
import cn.callalin.android.core.activity.refactorwebview.webview.WebViewProtocol;
import cn.callalin.android.core.utils.ActivityUtils;

import java.util.Map;

/**
 * 页面容器的基础协议：close、back、open、toast
 */
public class LubanProtocol {

    public LubanProtocol(final CallalinWebView webView, WebViewProtocol protocol) {
        protocol.register("close", new WebViewProtocol.RequestHandler() {
            @Override
            public String call(Map<String, String> params) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = ActivityUtils.getActivity(webView);
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
                return WebViewProtocol.result(true, null);
            }
        });
        protocol.register("back", new WebViewProtocol.RequestHandler() {
            @Override
            public String call(Map<String, String> params) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            Activity activity = ActivityUtils.getActivity(webView);
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                });
                return WebViewProtocol.result(true, null);
            }
        });
        protocol.register("open", new WebViewProtocol.RequestHandler() {
            @Override
            public String call(final Map<String, String> params) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        UrlOpener.open(params.get("url"));
                    }
                });
                return WebViewProtocol.result(params.get("url") != null, null);
            }
        });
        protocol.register("toast", new WebViewProtocol.RequestHandler() {
            @Override
            public String call(final Map<String, String> params) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(webView.getContext(), params.get("message"), Toast.LENGTH_SHORT).show();
                    }
                });
                return WebViewProtocol.result(true, null);
            }
        });
    }
}
