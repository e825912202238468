package cn.callalin.xiaomi.android.wz;

import android.content.Context;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.activity.UrlOpener;

/**
 * http://wz.nav.callalin.cn/risk-areas/view: violation risk areas. No screen of the app shows it, so the page opens as a web page, as the router does for
 * unknown routes.
 */
public class RiskAreasProtocol implements UrlOpener.UrlHandler {

    private final Context appContext;

    public RiskAreasProtocol(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public boolean start(Context context, String url) {
        HTML5WebView2.open(context != null ? context : appContext, url);
        return true;
    }
}
