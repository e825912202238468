package cn.callalin.xiaomi.android.wz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.recorder.video.activity.VideoRecorderActivity;

/**
 * http://wz.nav.callalin.cn/carcorder/view: the car recorder screen; query parameters are passed as extras.
 */
public class CarRecorderProtocol implements UrlOpener.UrlHandler {

    private final Context appContext;

    public CarRecorderProtocol(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public boolean start(Context context, String url) {
        Context c = context != null ? context : appContext;
        Intent intent = new Intent(c, VideoRecorderActivity.class);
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
