package cn.callalin.rendavik.android.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.calmetec.utils.CityCodeManager;
import cn.callalin.rendavik.android.ui.CityManager;
import cn.callalin.rendavik.android.ui.buycar.CarListActivity;

/**
 * Start-up of the used-car pages: until the host app has handed in a city, they use the app's
 * current one. It also registers the used-car routes (http://esc.nav.../car/list).
 */
public class RendaVikInitializer {

    public static void init(Context context) {
        if (CityManager.getInstance().getCityCode(context) == null) {
            String cityCode = CityCodeManager.getCityCode();
            CityManager.getInstance().updateCity(cityCode, CityNameCodeMapping.getCityName(cityCode));
        }
        UrlOpener.register("http://esc.nav.example/car/list", new UrlOpener.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                Intent intent = new Intent(context, CarListActivity.class).setData(Uri.parse(url));
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        });
    }
}
