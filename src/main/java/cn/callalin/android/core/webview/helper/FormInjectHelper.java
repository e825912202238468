package cn.callalin.android.core.webview.helper;

import android.webkit.JavascriptInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 表单回填：页面通过 js 接口 callalinInject 保存表单内容，
 * 再次打开 setUrl 指定的页面时取回填入
 */
public class FormInjectHelper {

    private final Map<String, String> forms = new ConcurrentHashMap<>();
    private volatile String injectUrl;
    private volatile String currentUrl;

    public void init() {
        forms.clear();
        injectUrl = null;
        currentUrl = null;
    }

    public void setUrl(String url) {
        injectUrl = url;
    }

    public void onPageStart(String url) {
        currentUrl = url;
    }

    public void onLoadResource(String url, String referer) {
        if (url != null && injectUrl != null && url.startsWith(injectUrl)
                && referer != null && referer.startsWith(injectUrl)) {
            currentUrl = url;
        }
    }

    @JavascriptInterface
    public void saveForm(String data) {
        if (isInjectPage() && data != null) {
            forms.put(injectUrl, data);
        }
    }

    @JavascriptInterface
    public String getForm() {
        return isInjectPage() ? forms.get(injectUrl) : null;
    }

    private boolean isInjectPage() {
        String url = currentUrl;
        return injectUrl != null && url != null && url.startsWith(injectUrl);
    }
}
