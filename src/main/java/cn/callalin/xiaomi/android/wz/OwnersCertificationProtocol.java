package cn.callalin.xiaomi.android.wz;

import android.content.Context;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.xiaomi.android.wz.sollera.activity.SolleRaActivity;

/**
 * http://wz.nav.callalin.cn/owners-certification/view: car owner certification (SolleRaActivity).
 */
public class OwnersCertificationProtocol implements UrlOpener.UrlHandler {

    private final Context appContext;

    public OwnersCertificationProtocol(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public boolean start(Context context, String url) {
        SolleRaActivity.launch(context != null ? context : appContext);
        return true;
    }
}
