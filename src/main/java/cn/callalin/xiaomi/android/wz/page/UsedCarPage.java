package cn.callalin.xiaomi.android.wz.page;

import android.view.View;
import android.webkit.WebView;

import cn.callalin.xiaomi.android.wz.activity.WeiZhangListInfoActivity;

/**
 * The used-car page of WeiZhangListInfoActivity: the page at the given address, loaded the first
 * time the tab shows.
 */
public class UsedCarPage {

    private final WebView webView;
    private final String url;
    private boolean loaded;

    public UsedCarPage(WeiZhangListInfoActivity activity, String url) {
        webView = new WebView(activity);
        this.url = url;
    }

    public View getView() {
        return webView;
    }

    public void load() {
        if (!loaded) {
            loaded = true;
            webView.loadUrl(url);
        }
    }
}
