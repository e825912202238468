package cn.callalin.android.common.chexianjisuan;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Step 2's add-on insurance page: links stay in the view; a page that fails to load is hidden.
 */
class QuoteWebViewClient extends WebViewClient {
    QuoteWebViewClient(CheXianJiSuanStep2 host) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        view.setVisibility(View.GONE);
    }
}
