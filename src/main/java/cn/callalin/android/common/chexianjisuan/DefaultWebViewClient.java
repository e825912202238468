package cn.callalin.android.common.chexianjisuan;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Step 1's local default page: its links open outside the small banner view.
 */
class DefaultWebViewClient extends WebViewClient {
    private final CheXianJiSuanStep1 host;

    DefaultWebViewClient(CheXianJiSuanStep1 host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
