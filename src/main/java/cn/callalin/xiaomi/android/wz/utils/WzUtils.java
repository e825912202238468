package cn.callalin.xiaomi.android.wz.utils;

import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.xiaomi.android.wz.data.WeatherData;
import cn.callalin.xiaomi.android.wz.data.XianxingData;

/**
 * Off-UI-thread preparation of the city data the home tab shows beside the cars.
 */
public class WzUtils {

    private WzUtils() {
    }

    /**
     * Fetches weather and driving restrictions of the chosen city again when their cache is due.
     */
    public static void prepareHomeData() {
        String cityCode = CityConfig.getCityCode();
        WeatherData.getInstance().refreshIfExpired(cityCode);
        XianxingData.getInstance().refreshIfExpired(cityCode);
    }
}
