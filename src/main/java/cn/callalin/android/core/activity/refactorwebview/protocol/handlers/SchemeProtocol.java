package cn.callalin.android.core.activity.refactorwebview.protocol.handlers;

import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.refactorwebview.webview.CallalinWebView;
import cn.callalin.android.core.activity.refactorwebview.webview.WebViewProtocol;

import java.util.Map;

/**
 * scheme?url=..：用系统能处理该 scheme 的应用打开（tel:、market: 等）
 */
public class SchemeProtocol {

    public SchemeProtocol(final CallalinWebView webView, WebViewProtocol protocol) {
        protocol.register("scheme", new WebViewProtocol.RequestHandler() {
            @Override
            public String call(Map<String, String> params) {
                String url = params.get("url");
                if (url == null) {
                    return WebViewProtocol.result(false, null);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(webView.getContext().getPackageManager()) == null) {
                    return WebViewProtocol.result(false, null);
                }
                webView.getContext().startActivity(intent);
                return WebViewProtocol.result(true, null);
            }
        });
    }
}
