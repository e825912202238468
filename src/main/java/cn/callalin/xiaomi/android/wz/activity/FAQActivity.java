package cn.callalin.xiaomi.android.wz.activity;

import android.os.Bundle;
import android.webkit.WebView;

import cn.callalin.android.core.config.CallalinActivity;

/**
 * 常见问题: the bundled question list, scrolled to the entry of extra "faq_index" (0-based).
 */
public class FAQActivity extends CallalinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("常见问题");
        WebView webView = new WebView(this);
        setContentView(webView);
        int index = getIntent().getIntExtra("faq_index", -1);
        webView.loadUrl("file:///android_asset/faq/index.html" + (index >= 0 ? "#faq" + index : ""));
    }

    @Override
    public String getStatName() {
        return "常见问题";
    }
}
