/*
 * Handles a WebView's navigation, loading, error and resource-request events. URLs that
 * ProtocolUtils recognises as action or protocol URLs are handled inside the app through
 * ProtocolAction or the ProtocolHandler and never loaded; other URLs go to the WebViewController,
 * else the WebViewPageController, else the default. Page start updates the shared ProtocolContext
 * and FormInjectHelper before notifying the controller, page finish syncs cookies, and load errors
 * fall back to a bundled asset error page unless the controller reports it handled them. Resource
 * requests are first offered to the host-keyed interceptors of RequestInterceptorRegistry.
 */
package cn.callalin.android.core.webview.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.core.webview.core.ProtocolContext;
import cn.callalin.android.core.activity.refactorwebview.webview.ProtocolHandler;
import cn.callalin.android.core.webview.core.WebViewController;
import cn.callalin.android.core.webview.core.WebViewPageController;
import cn.callalin.android.core.webview.helper.FormInjectHelper;
import cn.callalin.android.core.webview.protocol.ProtocolAction;

import java.lang.ref.WeakReference;
import java.util.Map;

import urlprotocol.ProtocolUtils;

public class CallalinWebViewClient extends WebViewClient {

    private static final String TAG = "CallalinWebViewClient";

    /**
     * Loaded by loadErrorPage; isErrorPage compares URLs against it so that history can be cleared
     * once it finishes.
     */
    private static final String ERROR_PAGE_URL = "file:///android_asset/core/error_page/error.htm";

    private WebViewController webViewController;
    private WebViewPageController webViewPageController;

    private FormInjectHelper formInjectHelper;
    private ProtocolHandler protocolHandler;
    private ProtocolContext protocolContext;

    /**
     * All three collaborators are checked here and only set here, so the later null checks on
     * formInjectHelper always pass.
     */
    public CallalinWebViewClient(FormInjectHelper formInjectHelper,
                               ProtocolHandler protocolHandler,
                               ProtocolContext protocolContext) {
        if (formInjectHelper == null || protocolHandler == null || protocolContext == null) {
            throw new IllegalArgumentException("formInjectHelper, protocolHandler and protocolContext must not be null");
        }
        this.formInjectHelper = formInjectHelper;
        this.protocolHandler = protocolHandler;
        this.protocolContext = protocolContext;
    }

    /**
     * Exact string comparison, so the same page with a query or fragment added is not treated as
     * the error page.
     */
    public static boolean isErrorPage(String url) {
        return ERROR_PAGE_URL.equals(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result;
        Logger.d(TAG, "---------shouldOverrideUrlLoading------>" + url);

        // Action URLs are checked before plain and extended protocol URLs; either branch returns
        // true, which stops the WebView from loading the URL itself.
        if (ProtocolUtils.isActionUrl(url)) {
            new ProtocolAction(Uri.parse(url)).execute(protocolContext);
            result = true;
        } else if (ProtocolUtils.isProtocolUrl(url)
                || ProtocolUtils.isExtendedProtocolUrl(url)) {
            protocolHandler.handle(url, protocolContext, "");
            result = true;
        } else {
            // The WebViewController takes priority; the page controller decides only when no
            // WebViewController is set, never in addition to it.
            if (webViewController != null) {
                result = webViewController.shouldOverrideUrlLoading(view, url);
            } else if (webViewPageController != null) {
                result = webViewPageController.shouldOverrideUrlLoading(view, url);
            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
        }
        return result;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.d(TAG, "---------onPageStarted------>" + url);
        // Updated first, so protocol URLs handled during this page see its URL in the shared
        // context.
        protocolContext.updateUrl(url);
        if (formInjectHelper != null) {
            formInjectHelper.onPageStart(url);
        }
        if (webViewController != null) {
            webViewController.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.d(TAG, "---------onPageFinished------>" + url);
        // Clearing history once the error page has loaded means going back cannot return to the
        // page that failed.
        if (isErrorPage(url)) {
            view.clearHistory();
        }
        // Runs for every finished page, including the error page, before the controller is told.
        WebViewUtils.syncCookies(view, url);
        if (webViewController != null) {
            webViewController.onPageFinished(view, url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Logger.d(TAG, "---------onLoadResource------>" + url);
        if (formInjectHelper != null) {
            formInjectHelper.onLoadResource(url, "");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (webViewController != null) {
            webViewController.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.d(TAG, "errorCode-->" + errorCode
                + "\ndescription-->" + description
                + "\nfailingUrl-->" + failingUrl);
        if (CallalinConfig.isDebug()
                && 5 == errorCode) {
            Logger.d(TAG, "请看看是不是开了代理...");
        }
        // The controller returns true when it handled the error itself; false, or no controller,
        // loads the asset error page, whose onPageFinished then clears history.
        if (webViewController != null) {
            if (!webViewController.onReceivedError(view, errorCode, description, failingUrl)) {
                loadErrorPage(view);
            }
        } else {
            loadErrorPage(view);
        }
        // The page controller is notified in every case, after the error page decision.
        if (webViewPageController != null) {
            webViewPageController.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        //自定义RequestInterceptor
        Map<String, WeakReference<RequestInterceptorRegistry.RequestInterceptor>> interceptorMap = RequestInterceptorRegistry.getInstance().getInterceptorMap();
        // Interceptors are matched on the exact host of the request URL; the first live match
        // returns its response, even a null one, and the page controller is then skipped.
        if (CollectionUtils.isNotEmptyMap(interceptorMap)) {
            for (Map.Entry<String, WeakReference<RequestInterceptorRegistry.RequestInterceptor>> entry : interceptorMap.entrySet()) {
                Uri uri = Uri.parse(url);
                // An entry whose interceptor has been garbage collected gives null here and is
                // passed over.
                RequestInterceptorRegistry.RequestInterceptor interceptor = interceptorMap.get(entry.getKey()).get();
                if (interceptor != null && entry.getKey().equals(uri.getHost())) {
                    return interceptor.interceptRequest(url);
                }
            }
        }
        // Without a matching interceptor, a set page controller's answer is returned unchanged.
        if (webViewPageController != null) {
            return webViewPageController.shouldInterceptRequest(view, url);
        }
        return super.shouldInterceptRequest(view, url);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The WebViewClient base implementation of this overload forwards to the string-URL
        // overload above, so the interceptors still apply on newer WebView versions.
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Replaces the current page with the bundled asset; the failed URL is not passed along.
     */
    private void loadErrorPage(WebView webView) {
        webView.loadUrl(ERROR_PAGE_URL);
    }

    public void setWebViewController(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    public void setWebViewPageController(WebViewPageController webViewPageController) {
        this.webViewPageController = webViewPageController;
    }
}
