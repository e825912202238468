package cn.callalin.android.core.webview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import cn.callalin.android.core.R;
import cn.callalin.android.core.activity.StatNameProvider;
import cn.callalin.android.core.activity.refactorwebview.WebViewFragment;
import cn.callalin.android.core.webview.core.JsBridge;

/**
 * 网页页面：Intent 的 "__core__extra_html__" 放 HtmlExtra，页面由 WebViewFragment 显示
 */
public class HTML5Activity extends FragmentActivity implements StatNameProvider {

    private WebViewFragment webViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.core__html5_container);
        setContentView(container);
        HtmlExtra extra = getHtmlExtra();
        if (extra == null || extra.getOriginUrl() == null || extra.getOriginUrl().length() == 0) {
            finish();
            return;
        }
        webViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.core__html5_container);
        if (webViewFragment == null) {
            webViewFragment = WebViewFragment.newInstance(extra);
            getSupportFragmentManager().beginTransaction().replace(R.id.core__html5_container, webViewFragment).commit();
        }
    }

    protected HtmlExtra getHtmlExtra() {
        return (HtmlExtra) getIntent().getSerializableExtra(HtmlExtra.EXTRA_KEY);
    }

    protected WebViewFragment getWebViewFragment() {
        return webViewFragment;
    }

    public void addJsBridge(JsBridge jsBridge) {
        if (webViewFragment != null) {
            webViewFragment.addJsBridge(jsBridge);
        }
    }

    public void reload() {
        if (webViewFragment != null && webViewFragment.getWebView() != null) {
            webViewFragment.getWebView().reload();
        }
    }

    @Override
    public void onBackPressed() {
        if (webViewFragment == null || !webViewFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public String getStatName() {
        return "网页";
    }
}
