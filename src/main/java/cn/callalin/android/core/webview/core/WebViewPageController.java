package cn.callalin.android.core.webview.core;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * 页面级回调：没有 WebViewController 时由它决定跳转、拦截请求和弹框
 */
public interface WebViewPageController {

    boolean needShowAlertOnOtherActivity();

    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    WebResourceResponse shouldInterceptRequest(WebView view, String url);
}
