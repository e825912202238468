package cn.callalin.android.core.webview.protocol;

import android.app.Activity;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.activity.refactorwebview.webview.CallalinWebView;
import cn.callalin.android.core.webview.core.ProtocolContext;

/**
 * 页面跳转到动作地址时执行的动作：地址最后一段为 close、back、reload 或 open（参数 url）
 */
public class ProtocolAction {

    private final Uri uri;

    public ProtocolAction(Uri uri) {
        this.uri = uri;
    }

    public void execute(ProtocolContext context) {
        String action = uri.getLastPathSegment();
        CallalinWebView webView = context.getWebView();
        Activity activity = context.getActivity();
        if ("close".equals(action)) {
            if (activity != null) {
                activity.finish();
            }
        } else if ("back".equals(action)) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else if (activity != null) {
                activity.finish();
            }
        } else if ("reload".equals(action)) {
            if (webView != null) {
                webView.reload();
            }
        } else if ("open".equals(action)) {
            UrlOpener.open(uri.getQueryParameter("url"));
        }
    }
}
