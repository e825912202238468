package cn.callalin.xiaomi.android.wz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.xiaomi.android.wz.activity.FAQActivity;

/**
 * http://wz.nav.callalin.cn/faq/view: the questions and answers screen.
 */
public class FaqProtocol implements UrlOpener.UrlHandler {

    private final Context appContext;

    public FaqProtocol(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public boolean start(Context context, String url) {
        Context c = context != null ? context : appContext;
        Intent intent = new Intent(c, FAQActivity.class);
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
        return true;
    }
}
