package cn.callalin.android.busybox.lib.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links of the box pages open in the same web view.
 */
class MCWebViewClient extends WebViewClient {
    private final MCWebView webView;

    MCWebViewClient(MCWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webView.loadUrl(url);
        return true;
    }
}
