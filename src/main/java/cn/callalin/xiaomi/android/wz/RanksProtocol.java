package cn.callalin.xiaomi.android.wz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.xiaomi.android.wz.activity.RanksActivity;

/**
 * http://wz.nav.callalin.cn/ranks/view: the ranking screen; query parameters are passed as extras.
 * The screen is named by class, so the route stays registered while that screen is outside the build.
 */
public class RanksProtocol implements UrlOpener.UrlHandler {

    private final Context appContext;

    public RanksProtocol(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public boolean start(Context context, String url) {
        Context c = context != null ? context : appContext;
        Intent intent = new Intent(c, RanksActivity.class);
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
