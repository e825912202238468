/*
 * Observer that turns a WebView download request into a tracked ad download. It keeps the ad
 * parameters from onInit, and when a download is requested it asks the network helper to run the
 * task. That task records the URL together with those parameters for the download statistics
 * before handing the URL to the shared download manager. Page and lifecycle callbacks are ignored.
 */
package cn.callalin.android.sdk.advert.webview.stat.download;

import android.graphics.Bitmap;
import android.support.annotation.RestrictTo;
import android.webkit.WebView;

import cn.callalin.android.core.download.DownloadManager;
import cn.callalin.android.sdk.advert.webview.AdWebCallbackAware;
import cn.callalin.android.sdk.advert.webview.AdWebParams;

/**
 * 下载功能
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AwareForDownload implements AdWebCallbackAware {

    /**
     * Set once from the fragment's onInit and attached to every download this observer starts.
     */
    private AdWebParams adWebParams;

    @Override
    public void onInit(AdWebParams adWebParams) {
        this.adWebParams = adWebParams;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        // do nothing
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        // do nothing
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        // do nothing
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        // Both steps run only if the network check lets the task through. Recording first ensures
        // that the download-start broadcast for this URL finds a matching entry.
        AdDownloadUtil.showNetworkWarnIfNeed(new Runnable() {
            @Override
            public void run() {
                AdDownloadStatistic.getInstance().submitDownloadInfo(url, adWebParams);
                DownloadManager.getInstance().download(url);
            }
        });
    }

    @Override
    public void onDestroy() {
        // do nothing
    }
}
