package cn.callalin.android.busybox.lib.view;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the box web view; the platform defaults handle dialogs and progress.
 */
class MCWebChromeClient extends WebChromeClient {
    private final MCWebView webView;

    MCWebChromeClient(MCWebView webView) {
        this.webView = webView;
    }
}
