package com.cmcm.cmgame.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.cmgame.activity.GameJs;
import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.activity.RewardVideoJs;
import com.cmcm.cmgame.activity.WebErrorReporter;

/** Runs the game page in a WebView with the game's JavaScript bridges. */
public class WebViewGameView implements GameView {
    private final WebView webView;
    private boolean loaded;

    public WebViewGameView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public View getView() {
        return webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void attachActivity(final H5GameActivity activity) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        GameJs gameJs = new GameJs(activity);
        webView.addJavascriptInterface(gameJs.new GameJsInterface(), "GameJs");
        RewardVideoJs rewardVideoJs = new RewardVideoJs(activity);
        webView.addJavascriptInterface(rewardVideoJs.new RewardVideoJsInterface(), "RewardVideoJs");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loaded = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
                activity.accelerateLoading();
                activity.setLoadReady(true);
                activity.tryShowGame();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                WebErrorReporter.reportResourceError(request, error, activity.getGameName(), false);
                if (request.isForMainFrame()) {
                    activity.setRefreshVisible(true);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                WebErrorReporter.reportHttpError(request, response, activity.getGameName(), false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                WebErrorReporter.reportSslError(view, error, activity.getGameName(), false);
                handler.cancel();
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void runJs(String script) {
        webView.evaluateJavascript(script, null);
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void setVisibility(int visibility) {
        webView.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void resumeTimers() {
        webView.resumeTimers();
    }

    @Override
    public void pauseTimers() {
        webView.pauseTimers();
    }

    @Override
    public void destroy() {
        webView.destroy();
    }
}
