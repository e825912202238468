package cn.callalin.android.core.activity.refactorwebview.protocol.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import cn.callalin.android.core.activity.refactorwebview.webview.CallalinWebView;
import cn.callalin.android.core.activity.refactorwebview.webview.WebViewProtocol;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * content/copy?text=.. 与 content/paste：页面读写剪贴板
 */
public class ContentProtocol {

    public ContentProtocol(final CallalinWebView webView, WebViewProtocol protocol) {
        protocol.register("content/copy", new WebViewProtocol.RequestHandler() {
            @Override
            public String call(final Map<String, String> params) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (params.get("text") != null) {
                            clipboard(webView).setPrimaryClip(ClipData.newPlainText("", params.get("text")));
                        }
                    }
                });
                return WebViewProtocol.result(params.get("text") != null, null);
            }
        });
        protocol.register("content/paste", new WebViewProtocol.RequestHandler() {
            @Override
            public String call(Map<String, String> params) {
                FutureTask<String> task = new FutureTask<>(new Callable<String>() {
                    @Override
                    public String call() {
                        ClipData clip = clipboard(webView).getPrimaryClip();
                        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                            return null;
                        }
                        return clip.getItemAt(0).getText().toString();
                    }
                });
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    task.run();
                } else {
                    webView.post(task);
                }
                try {
                    return WebViewProtocol.result(true, task.get());
                } catch (Exception e) {
                    return WebViewProtocol.result(false, null);
                }
            }
        });
    }

    private static ClipboardManager clipboard(CallalinWebView webView) {
        return (ClipboardManager) webView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
