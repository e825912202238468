package cn.callalin.xiaomi.android.wz;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.carassistant.activity.CarInsuranceActivity;

/**
 * http://wz.nav.callalin.cn/insurance/view?car_no=..&car_type=..: the insurance reminder of a car
 * (its edit page while none is saved).
 */
public class InsuranceProtocol implements UrlOpener.UrlHandler {

    private final Context appContext;

    public InsuranceProtocol(Context appContext) {
        this.appContext = appContext;
    }

    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        CarInsuranceActivity.open(context != null ? context : appContext,
                uri.getQueryParameter("car_no"), uri.getQueryParameter("car_type"));
        return true;
    }
}
