package cn.callalin.xiaomi.android.wz;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.xiaomi.android.wz.sollera.activity.SolleRaEditActivity;

/**
 * http://wz.nav.callalin.cn/owners-certification-edit/view[?id=]: edits the certification with that id,
 * or adds a new certified car when there is none (SolleRaEditActivity).
 */
public class OwnersCertificationEditProtocol implements UrlOpener.UrlHandler {

    private final Context appContext;

    public OwnersCertificationEditProtocol(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public boolean start(Context context, String url) {
        Context ctx = context != null ? context : appContext;
        String id = Uri.parse(url).getQueryParameter("id");
        if (StringUtils.isEmpty(id)) {
            SolleRaEditActivity.launch(ctx);
        } else {
            SolleRaEditActivity.launch(ctx, id);
        }
        return true;
    }
}
