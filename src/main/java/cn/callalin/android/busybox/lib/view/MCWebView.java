/*
 * A WebView whose three constructors all call init, which applies the shared CommonUtils web
 * settings, exposes the view itself to page scripts under the name mcwebcore, and installs client
 * and chrome-client objects that are given this view.
 */
package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.callalin.android.core.utils.CommonUtils;

public class MCWebView extends WebView {

    private static final String TAG = MCWebView.class.getSimpleName();

    public MCWebView(Context context) {
        super(context);
        init();
    }

    public MCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MCWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        CommonUtils.configureWebView(this, true);

        // 把当前对象以 "mcwebcore" 暴露给页面中的 JS
        addJavascriptInterface(this, "mcwebcore");
        setWebViewClient(new MCWebViewClient(this));
        setWebChromeClient(new MCWebChromeClient(this));
    }

    /**
     * 获取版本号，公开的接口方法
     *
     * @return Version
     */
    @JavascriptInterface
    public String getVersion() {
        // Page scripts reach this through the mcwebcore bridge, and it always returns the same
        // fixed string.
        return "4.3";
    }

}
