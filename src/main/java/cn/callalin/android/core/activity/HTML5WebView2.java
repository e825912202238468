package cn.callalin.android.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.activity.refactorwebview.WebViewFragment;
import cn.callalin.android.core.activity.refactorwebview.webview.CallalinWebView;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.client.CallalinWebViewClient;

/**
 * 旧参数的网页页面：baseURL、defaultTitle、useHashConnectParams、showProgress、
 * hideRightButton、showRefreshBtn、showTopPanel（标题栏）、change_title
 */
public class HTML5WebView2 extends HTML5Activity {

    private boolean denyAutoReload;
    private Object shareData;

    public static void open(Context context, String url) {
        Intent intent = new Intent(context, HTML5WebView2.class);
        intent.putExtra("baseURL", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected HtmlExtra getHtmlExtra() {
        Intent intent = getIntent();
        return new HtmlExtra.Builder()
                .setUrl(intent.getStringExtra("baseURL"))
                .setTitle(intent.getStringExtra("defaultTitle"))
                .setAppendParams(intent.getBooleanExtra("useHashConnectParams", true))
                .setShowProgressBar(intent.getBooleanExtra("showProgress", true))
                .setShowOptionMenu(!intent.getBooleanExtra("hideRightButton", false)
                        && intent.getBooleanExtra("showRefreshBtn", true))
                .setShowTitleBar(intent.getBooleanExtra("showTopPanel", true))
                .setChangeTitle(intent.getBooleanExtra("change_title", true))
                .build();
    }

    /**
     * 回到页面时若停在错误页会重新加载原地址；打开原生页面前可禁止这一次
     */
    public void setDenyAutoReload(boolean denyAutoReload) {
        this.denyAutoReload = denyAutoReload;
    }

    /**
     * 页面预加载的分享数据
     */
    public void setShareDataManager(Object shareData) {
        this.shareData = shareData;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WebViewFragment fragment = getWebViewFragment();
        CallalinWebView webView = fragment == null ? null : fragment.getWebView();
        if (!denyAutoReload && webView != null && CallalinWebViewClient.isErrorPage(webView.getUrl())) {
            webView.loadUrl(webView.getProtocolContext().getOriginalUrl());
        }
        denyAutoReload = false;
    }

    @Override
    public String getStatName() {
        return "网页";
    }
}
