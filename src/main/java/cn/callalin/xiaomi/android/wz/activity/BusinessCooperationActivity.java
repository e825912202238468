/*
 * Shows a bundled HTML page on business cooperation in a WebView, under the BaseActivity title
 * bar. Its WebViewClient takes over every navigation. A mailto link opens a system chooser when
 * some activity can handle it, or else a toast says no mail client is installed. Any other link is
 * blocked, because the method always returns true.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.xiaomi.android.wz.R;

/**
 * 商务合作
 */
public class BusinessCooperationActivity extends BaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseActivity, which calls initView, so webView is assigned by the time this
        // returns.
        setContentView(R.layout.wz__activity_business_cooperation);
    }

    @Override
    protected void initView() {
        setTitleText("商务合作");
        webView = (WebView) findViewById(R.id.web_view);
        webView.loadUrl("file:///android_asset/shangwuhezuo/index.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // Checks for a handler first, so the chooser is shown only when at least one
                    // mail activity exists.
                    List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
                    if (CollectionUtils.isNotEmpty(resolveInfos)) {
                        startActivity(Intent.createChooser(intent, "请选择发送邮件"));
                    } else {
                        showToast("未安装邮件客户端");
                    }
                }
                // Returning true for every URL keeps the WebView from navigating on its own, so
                // links that are not mailto do nothing.
                return true;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRelease() {

    }

    @Override
    public String getStatName() {
        return "商务合作页";
    }

    @Override
    public void onClick(View view) {
        // Delegates so that the left title button still finishes the screen.
        super.onClick(view);
    }
}
