package cn.callalin.android.qichetoutiao.lib.view;

import android.webkit.JavascriptInterface;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.qichetoutiao.lib.QCConst;

/**
 * Bridge that receives the rendered page height from page script.
 */
class ArticleWebView$JavaScriptInterface {
    final ArticleWebView webView;

    ArticleWebView$JavaScriptInterface(ArticleWebView webView) {
        this.webView = webView;
    }

    /**
     * Called from script on a WebView thread, which is why the resize is posted rather than
     * applied here.
     */
    @JavascriptInterface
    public void getContentHeight(String height) {
        if (height == null) {
            return;
        }
        // A non-numeric height parses as 0; the CSS pixel value is scaled by density, e.g. "500"
        // at 2.0 gives 1000.
        int contentHeight = (int) (CheckUtils.parseInt(height, 0) * QCConst.density);
        CallalinConfig.postOnUiThread(new HeightUpdateTask(this, contentHeight));
    }
}
