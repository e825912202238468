/*
 * Configures a WebView with JavaScript enabled, exposes Java objects to page script as bridges,
 * and routes page requests through a ProtocolHandler filled from protocols and request handlers
 * held by ProtocolManager. Every constructor calls init, which builds the thread pool, bridges,
 * settings, protocol handler, context and clients in a fixed order and then registers protocols.
 * Pages call DataBridge with a URL, either getting data back at once or queuing the request on a
 * three-thread pool, and CallbackBridge exposes the handler's callback data. Taps on an error page
 * either reload the original URL kept in ProtocolContext or go to an ErrorPageListener. destroy
 * stops the pool and detaches the shared protocols.
 */
package cn.callalin.android.core.activity.refactorwebview.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.helper.FormInjectHelper;
import cn.callalin.android.core.webview.client.CallalinWebChromeClient;
import cn.callalin.android.core.webview.client.CallalinWebViewClient;
import cn.callalin.android.core.activity.refactorwebview.protocol.DataResponse;
import cn.callalin.android.core.activity.refactorwebview.protocol.handlers.ContentProtocol;
import cn.callalin.android.core.activity.refactorwebview.protocol.handlers.FileProtocol;
import cn.callalin.android.core.activity.refactorwebview.protocol.handlers.JsCallProtocol;
import cn.callalin.android.core.activity.refactorwebview.protocol.handlers.LubanProtocol;
import cn.callalin.android.core.activity.refactorwebview.protocol.handlers.SchemeProtocol;
import cn.callalin.android.core.api.params.UrlParamsHelper;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.core.webview.core.ProtocolContext;
import cn.callalin.android.core.webview.core.WebViewController;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CallalinWebView extends CallalinWebViewBase implements NetworkResettable {

    private CallalinWebViewClient webViewClient;
    private CallalinWebChromeClient webChromeClient;
    /**
     * Optional; while it is null, a tap on the error page reloads the original URL instead.
     */
    private ErrorPageListener errorPageListener;

    private ProtocolContext protocolContext;
    private ProtocolHandler protocolHandler;
    /**
     * Runs the asynchronous DataBridge requests on up to three threads; created in init and shut
     * down in destroy.
     */
    private ExecutorService executor;

    /**
     * Set through the overridden setDownloadListener and consulted by the internal listener
     * installed in configureSettings.
     */
    private DownloadListener downloadListener;
    /**
     * Initialized as a field so it already exists when init hands it to addJsBridges, since field
     * initializers run before the constructor body calls init.
     */
    private FormInjectHelper formInjectHelper = new FormInjectHelper();

    public CallalinWebView(Context context) {
        super(context);
        init();
    }

    public CallalinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CallalinWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(21)
    public CallalinWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    /**
     * The order matters: configureSettings runs inside addJsBridges before
     * configureWebViewSecurity, so the later setAllowFileAccess(false) replaces the true set
     * earlier. formInjectHelper.init, protocolHandler and protocolContext must all exist before
     * the WebViewClient is built from them.
     */
    private void init() {
        executor = Executors.newFixedThreadPool(3);
        addJsBridges();
        configureWebViewSecurity();
        protocolHandler = new ProtocolHandler();
        protocolHandler.setWebView(this);
        protocolContext = new ProtocolContext(this);
        formInjectHelper.init();
        webViewClient = new CallalinWebViewClient(formInjectHelper, protocolHandler, protocolContext);
        webChromeClient = new CallalinWebChromeClient();
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
        // 错误页面上的点击：重新加载原始地址或通知监听器
        final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setOnTouchListener(new OnTouchListener() {
            float x;
            float y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside an error page the listener returns false so the WebView handles touches
                // as usual; on an error page it returns true and consumes every event.
                if (!CallalinWebViewClient.isErrorPage(getUrl())) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float xAfter = event.getX();
                        float yAfter = event.getY();
                        // A tap is a down/up pair that moved less than the touch slop on both
                        // axes; with a slop of 8, down at (100,200) and up at (105,203) differ by
                        // 5 and 3 and count, while up at (112,203) does not.
                        if (Math.abs(xAfter - x) < touchSlop
                                && Math.abs(yAfter - y) < touchSlop) {
                            if (errorPageListener == null) {
                                loadUrl(protocolContext.getOriginalUrl());
                            } else {
                                errorPageListener.onErrorPageClick();
                            }
                        }
                        break;
                }
                return true;
            }
        });
        registerDefaultProtocols();
    }

    private void registerDefaultProtocols() {
        // The handler objects below are built with this one protocol and not stored here;
        // registerHandlers then adds every request handler registered globally in ProtocolManager.
        WebViewProtocol lubanProtocol = new WebViewProtocol("core.luban.callalin.cn", this);
        new LubanProtocol(this, lubanProtocol);
        new JsCallProtocol(this, lubanProtocol);
        new SchemeProtocol(this, lubanProtocol);
        new FileProtocol(this, lubanProtocol);
        new ContentProtocol(this, lubanProtocol);
        registerHandlers(lubanProtocol);
        attachRegisteredProtocols();
    }

    /**
     * Attaches every protocol ProtocolManager currently lists to this view and registers each with
     * protocolHandler; an empty list does nothing.
     */
    private void attachRegisteredProtocols() {
        List<WebViewProtocol> protocols = ProtocolManager.getInstance().getProtocols();
        if (CollectionUtils.isNotEmpty(protocols)) {
            for (WebViewProtocol protocol : protocols) {
                attachHandler(protocol);
            }
        }
    }

    /**
     * Counterpart of attachRegisteredProtocols used by destroy: each protocol listed in
     * ProtocolManager is given attach(null).
     */
    private void detachRegisteredProtocols() {
        List<WebViewProtocol> protocols = ProtocolManager.getInstance().getProtocols();
        if (CollectionUtils.isNotEmpty(protocols)) {
            for (WebViewProtocol protocol : protocols) {
                protocol.attach(null);
            }
        }
    }

    /**
     * Copies each key and RequestHandler from the global map into the given protocol under the
     * same key.
     */
    private void registerHandlers(WebViewProtocol protocol) {
        Map<String, WebViewProtocol.RequestHandler> requestHandlerMap = ProtocolManager.getInstance().getRequestHandlers();
        if (CollectionUtils.isNotEmptyMap(requestHandlerMap)) {
            Set<Map.Entry<String, WebViewProtocol.RequestHandler>> entrys = requestHandlerMap.entrySet();
            for (Map.Entry<String, WebViewProtocol.RequestHandler> entry : entrys) {
                protocol.register(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Removes three named JavaScript interfaces and turns off file access; on API 16 and above it
     * also turns off access from file URLs to other origins. Because init runs this after
     * configureSettings, these values replace the ones set there.
     */
    private void configureWebViewSecurity() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        getSettings().setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getSettings().setAllowFileAccessFromFileURLs(false);
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
    }

    /**
     * Settings are applied first, then this view is exposed under two names, the form helper under
     * a third, and the two bridge objects are added.
     */
    private void addJsBridges() {
        configureSettings();
        addJavascriptInterface(this, "callalin");
        addJavascriptInterface(this, "mcwebcore");
        addJavascriptInterface(formInjectHelper, "callalinInject");
        addJavascriptInterface(new DataBridge(), "");
        addJavascriptInterface(new CallbackBridge(), "");
    }

    /**
     * Posts to ThreadUtils a toggle of the network-available flag to false and back to true; an
     * exception is logged, not thrown.
     */
    private void convulsions() {
        ThreadUtils.post(new Runnable() {

            @Override
            public void run() {
                try {
                    CallalinWebView.this.setNetworkAvailable(false);
                    CallalinWebView.this.setNetworkAvailable(true);
                } catch (Exception e) {
                    Logger.error("exception", e);
                }
            }
        });
    }

    @Override
    public void resetNetwork() {
        convulsions();
    }

    /**
     * Stops the pool, removes child views and detaches the shared protocols before the WebView
     * itself is destroyed; any exception during teardown is caught and dropped.
     */
    @Override
    public void destroy() {
        try {
            executor.shutdown();
            removeAllViews();
            detachRegisteredProtocols();
            super.destroy();
        } catch (Exception e) {
        }
    }

    /**
     * Gives the same controller to both clients, which exist once init has run in every
     * constructor.
     */
    public void setWebViewController(WebViewController webViewDelegate) {
        webViewClient.setWebViewController(webViewDelegate);
        webChromeClient.setWebViewController(webViewDelegate);
    }

    /**
     * An empty URL is ignored and the helper keeps whatever URL it had.
     */
    public void setLoadUrlForInject(String url) {
        if (!StringUtils.isEmpty(url)) {
            formInjectHelper.setUrl(url);
        }
    }

    public ProtocolHandler getProtocolHandler() {
        return protocolHandler;
    }

    public ProtocolContext getProtocolContext() {
        return protocolContext;
    }


    /**
     * Besides the WebSettings values, installs the internal DownloadListener through
     * super.setDownloadListener, because this class's own override only stores a listener. A
     * failure enabling DOM storage is logged and the remaining settings still apply.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setGeolocationEnabled(true);
        getSettings().setAppCachePath(CallalinConfig.getContext().getDir("cache", 0).getPath());
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);

        getSettings().setAllowFileAccess(true);
        getSettings().setTextZoom(100);
        getSettings().setUserAgentString(WebViewUtils.getUserAgent());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getSettings().setDisplayZoomControls(false);
        }

        try {
            getSettings().setDomStorageEnabled(true);
        } catch (Exception e) {
            Logger.error("", e);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Forwards to the listener given to setDownloadListener when one is set; otherwise the
        // download URL is opened with WebViewUtils.openUrl.
        super.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (downloadListener == null) {
                    WebViewUtils.openUrl(getContext(), url);
                } else {
                    downloadListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    /**
     * An empty URL loads nothing; otherwise extra parameters are appended only when CallalinConfig
     * says so for this URL, then the result is loaded.
     */
    public void loadUrlWithParams(String url) {
        if (!StringUtils.isEmpty(url)) {
            StringBuilder builder = new StringBuilder(url);
            if (CallalinConfig.getInstance().shouldAppendParams(url)) {
                UrlParamsHelper.appendParams(builder, "", null, true, null);
            }
            loadUrl(builder.toString());
        }
    }

    public void setOnErrorPageClickListener(ErrorPageListener listener) {
        errorPageListener = listener;
    }


    public interface ErrorPageListener {
        public void onErrorPageClick();
    }

    /**
     * Attaches only a protocol not already attached, but registers it with protocolHandler on
     * every call.
     */
    public void attachHandler(WebViewProtocol protocol) {
        if (!protocol.isAttached()) {
            protocol.attach(this);
        }
        protocolHandler.register(protocol);
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        // 只保存监听器，下载时由内部的下载监听器转交给它
        downloadListener = listener;
    }

    /**
     * Lets page script read the callback data currently held by protocolHandler; the value is also
     * written to the debug log.
     */
    class CallbackBridge {
        @JavascriptInterface
        public String getCallalinWebViewCallbackData() {
            String data = protocolHandler.getCallbackData();
            Logger.d("CallalinWebView", "in getCallalinWebViewCallbackData, data--->\n" + data);
            return data;
        }
    }

    class DataBridge {
        /**
         * Asynchronous form: returns an empty string when url or callbackName is empty; otherwise
         * queues protocolHandler.handle with the callback name on the executor and returns null at
         * once.
         */
        @JavascriptInterface
        public String getCallalinWebViewData(final String url, final String callbackName) {
            Logger.d("CallalinWebView", "url : " + url + "--callback :" + callbackName);
            if (StringUtils.isEmpty(url) || StringUtils.isEmpty(callbackName)) {
                return "";
            } else {
                Uri.parse(url);
                executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        protocolHandler.handle(url, protocolContext, callbackName);
                    }
                });
            }
            return null;
        }

        /**
         * Synchronous form: returns the matching DataResponse's data for the current
         * protocolContext, or an empty string when the URL is empty or no response matches.
         */
        @JavascriptInterface
        public String getCallalinWebViewData(String url) {
            Logger.d("CallalinWebView", "url : " + url);
            if (StringUtils.isEmpty(url)) {
                return "";
            }
            DataResponse response = protocolHandler.findResponse(url);
            return response == null ? "" : response.getData(protocolContext);
        }
    }

}
