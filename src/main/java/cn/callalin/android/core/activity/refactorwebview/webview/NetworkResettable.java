package cn.callalin.android.core.activity.refactorwebview.webview;

/**
 * 网络切换后需要重置 WebView 网络状态的对象
 */
public interface NetworkResettable {
    void resetNetwork();
}
