package cn.callalin.android.sdk.advert.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Told what happens in an ad landing page, to count it.
 */
public interface AdWebCallbackAware {

    void onInit(AdWebParams params);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

    void onDestroy();
}
