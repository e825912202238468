package cn.callalin.xiaomi.android.wz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.xiaomi.android.wz.activity.WeatherActivity;

/**
 * http://wz.nav.callalin.cn/weather/view: the weather screen; query parameters are passed as extras.
 */
public class WeatherProtocol implements UrlOpener.UrlHandler {

    private final Context appContext;

    public WeatherProtocol(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public boolean start(Context context, String url) {
        Context c = context != null ? context : appContext;
        Intent intent = new Intent(c, WeatherActivity.class);
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
        return true;
    }
}
