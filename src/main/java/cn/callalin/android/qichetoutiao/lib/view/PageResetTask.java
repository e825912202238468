package cn.callalin.android.qichetoutiao.lib.view;

/**
 * Reloads the article page, e.g. after the text size changed or its images were saved.
 */
class PageResetTask implements Runnable {
    private final ArticleWebView webView;

    PageResetTask(ArticleWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        if (webView.getUrl() != null) {
            new LocalUrlLoadTask(webView, webView.getUrl()).run();
        }
    }
}
