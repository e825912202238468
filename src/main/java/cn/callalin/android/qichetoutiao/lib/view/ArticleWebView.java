package cn.callalin.android.qichetoutiao.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.qichetoutiao.lib.activity.NewsDetailsActivity;

/**
 * WebView for the article body; the attribute constructor casts its context to
 * NewsDetailsActivity, so it only works when inflated inside that activity.
 */
public class ArticleWebView extends WebView {
    NewsDetailsActivity activity;

    /**
     * This constructor skips init(), so no JavaScript bridges or client are set up and activity
     * stays null.
     */
    public ArticleWebView(Context context) {
        super(context);
    }

	public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        activity = (NewsDetailsActivity) getContext();
        getSettings().setJavaScriptEnabled(true);
        // The names "HTMLOUT" and "OPENIMAGE" are the window objects page scripts call; renaming
        // either breaks the scripts that use them.
        addJavascriptInterface(new ArticleWebView$JavaScriptInterface(this), "HTMLOUT");
        addJavascriptInterface(new ArticleWebView$JavascriptInterfaceClickImage(this), "OPENIMAGE");
        setWebViewClient(new ArticleWebViewClient(this));
    }


    public void loadJavascript(String js) {
        loadUrl("javascript:" + js);
    }


    public void loadLocalUrl(String localUrl) {
        LogUtils.i("Nolo", "local-url=" + localUrl);
        // Loading is posted through TaskExecutor rather than done inline.
        CallalinConfig.postOnUiThread(new LocalUrlLoadTask(this, localUrl));
    }

    public void resetPage() {
        CallalinConfig.postOnUiThread(new PageResetTask(this));
    }


    /**
     * Tears the view down; after destroy() the view must not be used again.
     */
    public void release() {
        clearCache(false);
        clearHistory();
        removeAllViews();
        destroy();

    }
}
