/*
 * Connects the ad web view's callbacks to user statistics. Page-start, page-finish, error and
 * destroy events are forwarded to an AdWebFlowForUser. That flow reports user actions back through
 * the listener set in onInit, and each action is logged and passed to AdWebUserStat for upload.
 * The flow object exists from construction, but the stats object and listener are only created in
 * onInit, so onInit must run before any action can be reported.
 */
package cn.callalin.android.sdk.advert.webview.stat.user;

import android.graphics.Bitmap;
import android.support.annotation.RestrictTo;
import android.webkit.WebView;

import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.webview.AdWebCallbackAware;
import cn.callalin.android.sdk.advert.webview.AdWebParams;

/**
 * 用户点击统计
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AwareForUserStatic implements AdWebCallbackAware {

    private AdWebFlowForUser adWebFlow;
    private AdWebUserStat adWebUserStat;

    public AwareForUserStatic() {
        adWebFlow = new AdWebFlowForUser();
    }

    @Override
    public void onInit(AdWebParams params) {
        // With no ad options the domain is null, and AdWebUserApi receives a null host.
        adWebUserStat = new AdWebUserStat(params, params.getAdOption() == null ? null : params.getAdOption().getInterfaceDomain());
        // Each callback below logs the event name and forwards the URL unchanged to the matching
        // submit method; the error callback also carries the code and description.
        adWebFlow.setUserActionListener(new AdWebFlowForUser.UserActionListener() {

            @Override
            public void onFirstLoad(String currentUrl) {
                AdLogger.e("--webview--:onFirstLoad");
                adWebUserStat.submitFirstLoad(currentUrl);
            }

            @Override
            public void onPageLoaded(String currentUrl) {
                AdLogger.e("--webview--:onPageLoaded");
                adWebUserStat.submitPageLoaded(currentUrl);
            }

            @Override
            public void onClickUrl(String currentUrl) {
                AdLogger.e("--webview--:onClickUrl");
                adWebUserStat.submitUserClick(currentUrl);
            }

            @Override
            public void onPageLoadError(int errorCode, String des, String currentUrl) {
                AdLogger.e("--webview--:onPageLoadError code:" + errorCode + ",des:" + des);
                adWebUserStat.submitError(errorCode, des, currentUrl);
            }

            @Override
            public void onCloseWebView(String currentUrl) {
                AdLogger.e("--webview--:onCloseWebView");
                adWebUserStat.submitClose(currentUrl);
            }

            @Override
            public void onRefreshCurrentPage(String currentUrl) {
                AdLogger.e("--webview--:onRefreshCurrentPage");
                adWebUserStat.submitRefresh(currentUrl);
            }
        });
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The view and favicon are dropped; only the URL reaches the flow.
        adWebFlow.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        adWebFlow.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // failingUrl becomes the current URL of the error report.
        adWebFlow.onReceivedError(errorCode, description, failingUrl);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // 不处理下载
    }

    @Override
    public void onDestroy() {
        adWebFlow.onDestroy();
    }
}
