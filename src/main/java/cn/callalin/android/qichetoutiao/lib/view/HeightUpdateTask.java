package cn.callalin.android.qichetoutiao.lib.view;

import android.view.ViewGroup;

/**
 * Gives the article web view the height of its page, so the outer scroll view scrolls it whole.
 */
class HeightUpdateTask implements Runnable {
    private final ArticleWebView.JavaScriptInterface bridge;
    private final int height;

    HeightUpdateTask(ArticleWebView.JavaScriptInterface bridge, int height) {
        this.bridge = bridge;
        this.height = height;
    }

    @Override
    public void run() {
        ArticleWebView webView = bridge.webView;
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        if (params != null && height > 0) {
            params.height = height;
            webView.setLayoutParams(params);
        }
    }
}
