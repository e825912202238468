package cn.callalin.android.qichetoutiao.lib.view;

import android.webkit.JavascriptInterface;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;

/**
 * Bridge that lets page script open clicked images in the hosting activity.
 */
class ArticleWebView$JavascriptInterfaceClickImage {
    final ArticleWebView webView;

    ArticleWebView$JavascriptInterfaceClickImage(ArticleWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void openImage(String currentUrl, String clickUrl, boolean showAll) {
        LogUtils.i("Nolo", "current url " + currentUrl + "clickUrl " + clickUrl);
        // An empty currentUrl ignores the click; with showAll the whole set opens starting at
        // clickUrl, otherwise only clickUrl.
        if (!CheckUtils.isEmpty(currentUrl)) {
            if (showAll) {
                this.webView.activity.openPhotos(currentUrl, clickUrl);
            } else {
                this.webView.activity.openPhotos(clickUrl, clickUrl);
            }
        }
    }
}
