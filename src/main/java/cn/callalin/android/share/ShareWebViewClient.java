package cn.callalin.android.share;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * The weibo sign-in page: a link back to the share service ends the sign-in (its token and name
 * are in the query); a link that starts with a key the service named in "replace" opens with that
 * key replaced by its value.
 */
class ShareWebViewClient extends WebViewClient {
    private static final String SHARE_HOST = "http://share.service.example/";

    private final WeiboActivity activity;

    ShareWebViewClient(WeiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(SHARE_HOST)) {
            activity.showWebView(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    activity.handleCallback(url);
                }
            }).start();
            return true;
        }
        if (activity.replaceMap != null) {
            for (Object entry : activity.replaceMap.entrySet()) {
                Map.Entry<?, ?> replace = (Map.Entry<?, ?>) entry;
                String key = String.valueOf(replace.getKey());
                if (url.startsWith(key)) {
                    view.loadUrl(replace.getValue() + url.substring(key.length()));
                    return true;
                }
            }
        }
        return false;
    }
}
