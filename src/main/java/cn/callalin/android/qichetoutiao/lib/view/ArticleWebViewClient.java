package cn.callalin.android.qichetoutiao.lib.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.qichetoutiao.lib.activity.NewsDetailsActivity;

/**
 * Links in the article open in the in-app web page; when the page has loaded, its height is asked for
 * through the HTMLOUT bridge.
 */
class ArticleWebViewClient extends WebViewClient {
    private final ArticleWebView webView;

    ArticleWebViewClient(ArticleWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && !url.startsWith("file:")) {
            NewsDetailsActivity.openWebPage(view.getContext(), url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadJavascript("window.HTMLOUT.getContentHeight(String(document.body.scrollHeight));");
    }
}
