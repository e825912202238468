/*
 * Hosts an article page in a WebView that talks back to its NewsDetailsActivity through two
 * JavaScript bridges: one reports the page's content height and one reports image taps. Bridge
 * methods only compute values and post the UI work through CallalinConfig.postOnUiThread, as do
 * loadLocalUrl and resetPage. release tears the view down and must be the last call made on it.
 */
package cn.callalin.android.qichetoutiao.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.activity.NewsDetailsActivity;

public class ArticleWebView extends WebView {
    NewsDetailsActivity activity;

    public ArticleWebView(Context context) {
        super(context);
    }

	public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The cast needs the view to be inflated inside a NewsDetailsActivity; any other context
        // throws ClassCastException here, and the image bridge later relies on this field.
        activity = (NewsDetailsActivity) getContext();
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JavaScriptInterface(this), "HTMLOUT");
        addJavascriptInterface(new JavascriptInterfaceClickImage(this), "OPENIMAGE");
        setWebViewClient(new ArticleWebViewClient(this));
    }


    /**
     * Prefixing "javascript:" makes loadUrl run the script in the page already loaded instead of
     * navigating away.
     */
    public void loadJavascript(String js) {
        loadUrl("javascript:" + js);
    }


    public void loadLocalUrl(String localUrl) {
        LogUtils.i("Nolo", "local-url=" + localUrl);
        CallalinConfig.postOnUiThread(new LocalUrlLoadTask(this, localUrl));
    }

    public void resetPage() {
        CallalinConfig.postOnUiThread(new PageResetTask(this));
    }


    /**
     * destroy comes last because the WebView can't be used after it, so clearing the cache, the
     * history and the child views has to happen first.
     */
    public void release() {
        clearCache(false);
        clearHistory();
        removeAllViews();
        destroy();

    }

    static class JavaScriptInterface {
        final ArticleWebView webView;

        JavaScriptInterface(ArticleWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void getContentHeight(String height) {
            if (height == null) {
                return;
            }
            // The height from the page is scaled by QCConst.density, so "300" at density 2 becomes
            // 600; text that doesn't parse falls back to 0.
            int contentHeight = (int) (CheckUtils.parseInt(height, 0) * QCConst.density);
            // JavaScript bridge calls arrive off the UI thread, so the view change is posted
            // rather than done here.
            CallalinConfig.postOnUiThread(new HeightUpdateTask(this, contentHeight));
        }
    }

    static class JavascriptInterfaceClickImage {
        final ArticleWebView webView;

        JavascriptInterfaceClickImage(ArticleWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void openImage(String currentUrl, String clickUrl, boolean showAll) {
            LogUtils.i("Nolo", "current url " + currentUrl + "clickUrl " + clickUrl);
            // An empty currentUrl ignores the tap; otherwise showAll picks whether currentUrl or
            // the clicked url itself goes first, and the clicked url is always second.
            if (!CheckUtils.isEmpty(currentUrl)) {
                if (showAll) {
                    this.webView.activity.openPhotos(currentUrl, clickUrl);
                } else {
                    this.webView.activity.openPhotos(clickUrl, clickUrl);
                }
            }
        }
    }
}
