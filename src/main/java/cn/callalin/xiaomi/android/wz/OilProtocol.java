package cn.callalin.xiaomi.android.wz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.xiaomi.android.wz.activity.OtherInfoActivity;
import cn.callalin.xiaomi.android.wz.annotation.OtherInfoJumpType;

/**
 * http://wz.nav.callalin.cn/oil/view: the fuel price page (OtherInfoActivity, oil list).
 */
public class OilProtocol implements UrlOpener.UrlHandler {

    private final Context appContext;

    public OilProtocol(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public boolean start(Context context, String url) {
        Context c = context != null ? context : appContext;
        Intent intent = new Intent(c, OtherInfoActivity.class);
        intent.putExtra("__jump_type__", OtherInfoJumpType.TYPE_OILS_LIST);
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
        return true;
    }
}
