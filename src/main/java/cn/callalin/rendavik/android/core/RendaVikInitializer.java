package cn.callalin.rendavik.android.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.calmetec.utils.CityCodeManager;
import cn.callalin.rendavik.android.ui.CityManager;
import cn.callalin.rendavik.android.ui.HomePageActivity;
import cn.callalin.rendavik.android.ui.buycar.CarListActivity;
import cn.callalin.rendavik.android.ui.details.CarDetailsActivity;
import cn.callalin.rendavik.android.ui.sellcar.SellCarActivity;

/**
 * Start-up of the used-car pages: until the host app has handed in a city, they use the app's
 * current one. It also registers the used-car routes (http://esc.nav.../car/list, car/detail?id=,
 * home, sell_car).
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
        registerScreen("http://esc.nav.callalin.cn/car/detail", CarDetailsActivity.class);
        registerScreen("http://esc.nav.callalin.cn/home", HomePageActivity.class);
        registerScreen("http://esc.nav.callalin.cn/sell_car", SellCarActivity.class);
    }

    /** The route opens the screen with the link as its data (the screen reads its query). */
    private static void registerScreen(String route, final Class<?> screen) {
        UrlOpener.register(route, new UrlOpener.UrlHandler() {
            @Override
            public boolean start(Context context, String url) {
                Intent intent = new Intent(context, screen).setData(Uri.parse(url));
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        });
    }
}
