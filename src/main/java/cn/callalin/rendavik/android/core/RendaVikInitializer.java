package cn.callalin.rendavik.android.core;

import android.content.Context;

import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.calmetec.utils.CityCodeManager;
import cn.callalin.rendavik.android.ui.CityManager;

/**
 * Start-up of the used-car pages: until the host app has handed in a city, they use the app's
 * current one.
 */
public class RendaVikInitializer {

    public static void init(Context context) {
        if (CityManager.getInstance().getCityCode(context) == null) {
            String cityCode = CityCodeManager.getCityCode();
            CityManager.getInstance().updateCity(cityCode, CityNameCodeMapping.getCityName(cityCode));
        }
    }
}
