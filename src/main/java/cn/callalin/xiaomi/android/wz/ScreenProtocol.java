package cn.callalin.xiaomi.android.wz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;

/**
 * A route that opens one screen; the URL's query parameters are passed as its extras.
 */
public class ScreenProtocol implements UrlOpener.UrlHandler {

    private final Context appContext;
    private final Class<? extends Activity> screen;

    public ScreenProtocol(Context appContext, Class<? extends Activity> screen) {
        this.appContext = appContext;
        this.screen = screen;
    }

    @Override
    public boolean start(Context context, String url) {
        Context c = context != null ? context : appContext;
        Intent intent = new Intent(c, screen);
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
