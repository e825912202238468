package web;

import android.webkit.WebView;

import com.just.agentweb.IWebLayout;
import com.megvii.demo.activity.WebActivity;

/** The attestation page's web layout: a plain WebView of the screen. */
public class WebEventListener implements IWebLayout {
    private final WebView webView;

    public WebEventListener(WebActivity activity) {
        webView = new WebView(activity);
    }

    @Override
    public WebView getWebView() {
        return webView;
    }
}
