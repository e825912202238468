package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The ad strip of the violation pages: a web page with scripts on.
 */
public class MCWebView extends WebView {

    public MCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
