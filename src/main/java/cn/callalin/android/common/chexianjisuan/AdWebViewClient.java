package cn.callalin.android.common.chexianjisuan;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Step 1's ad page: once it has loaded without error it replaces the default page; on an error
 * the default page stays.
 */
class AdWebViewClient extends WebViewClient {
    private final CheXianJiSuanStep1 host;
    private final WebView adWebView;
    private final WebView defaultWebView;

    AdWebViewClient(CheXianJiSuanStep1 host, WebView adWebView, WebView defaultWebView) {
        this.host = host;
        this.adWebView = adWebView;
        this.defaultWebView = defaultWebView;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        host.bottomReceiveError = true;
        adWebView.setVisibility(View.GONE);
        defaultWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!host.bottomReceiveError) {
            adWebView.setVisibility(View.VISIBLE);
            defaultWebView.setVisibility(View.GONE);
        }
    }
}
