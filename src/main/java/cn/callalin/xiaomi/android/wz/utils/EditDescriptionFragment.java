package cn.callalin.xiaomi.android.wz.utils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.xiaomi.android.wz.config.CityConfig;

/**
 * Tells the city-bound pages (weather, restrictions, home) that the chosen city changed.
 */
public class EditDescriptionFragment {

    private EditDescriptionFragment() {
    }

    public static void refreshCity(String cityCode) {
        Intent intent = new Intent(CityConfig.WEATHER_CITY_CHANGE_ACTION);
        intent.putExtra("city_code", cityCode);
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);
    }
}
