package cn.callalin.xiaomi.android.wz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.jifen.lib.ui.JifenTaskActivity;

/**
 * http://jifen.nav.example/taskcenter: the points task centre; the "page" and "title" query
 * parameters become the screen's page and title extras.
 */
public class JifenTaskProtocol implements UrlOpener.UrlHandler {

    private final Context appContext;

    public JifenTaskProtocol(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public boolean start(Context context, String url) {
        Context c = context != null ? context : appContext;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(c, JifenTaskActivity.class);
        intent.putExtra(JifenTaskActivity.EXTRA_PAGE, uri.getQueryParameter("page"));
        intent.putExtra(JifenTaskActivity.EXTRA_TITLE, uri.getQueryParameter("title"));
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
        return true;
    }
}
