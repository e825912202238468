/*
 * Base WebView that passes its four constructors straight to WebView and guards
 * addJavascriptInterface against a null object.
 */
package cn.callalin.android.core.activity.refactorwebview.webview;

import cn.callalin.android.core.config.CallalinConfig;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;


public abstract class CallalinWebViewBase extends WebView {

    public CallalinWebViewBase(Context context) {
        super(context);
    }

    public CallalinWebViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallalinWebViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public CallalinWebViewBase(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * When CallalinConfig.isDebug() is true a null object throws a RuntimeException naming the
     * interface; otherwise the call is dropped and no interface is added.
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (object == null) {
            if (CallalinConfig.isDebug()) {
                throw new RuntimeException("" + name + "的js接口的对象不能为null");
            }
        } else {
            super.addJavascriptInterface(object, name);
        }
    }

}
