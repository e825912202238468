package cn.callalin.android.core.webview.core;

import android.app.Activity;

import cn.callalin.android.core.activity.refactorwebview.webview.CallalinWebView;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.webview.client.CallalinWebViewClient;

/**
 * 一个网页容器里协议调用的上下文：所在的 WebView 和出错前加载的地址
 */
public class ProtocolContext {

    private final CallalinWebView webView;
    private String originalUrl;

    public ProtocolContext(CallalinWebView webView) {
        this.webView = webView;
    }

    /**
     * 页面开始加载时调用；错误页不覆盖原始地址，点错误页时重新加载它
     */
    public void updateUrl(String url) {
        if (url != null && !CallalinWebViewClient.isErrorPage(url)) {
            originalUrl = url;
        }
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public CallalinWebView getWebView() {
        return webView;
    }

    public Activity getActivity() {
        return ActivityUtils.getActivity(webView);
    }
}
