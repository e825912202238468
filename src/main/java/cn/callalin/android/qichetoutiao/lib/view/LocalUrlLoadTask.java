package cn.callalin.android.qichetoutiao.lib.view;

import cn.callalin.android.qichetoutiao.lib.util.AppConfig;

/**
 * Loads a saved article page in the reader's text size.
 */
class LocalUrlLoadTask implements Runnable {
    private final ArticleWebView webView;
    private final String url;

    LocalUrlLoadTask(ArticleWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        // SMALL, MIDDLE, BIG, BIGGER give 85%, 100%, 115%, 130%.
        webView.getSettings().setTextZoom(85 + 15 * AppConfig.getTextSize());
        webView.loadUrl(url);
    }
}
