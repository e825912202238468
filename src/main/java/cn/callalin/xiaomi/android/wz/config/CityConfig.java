/*
 * Holds the chosen city code in a static field mirrored into CityCodeManager. When the code
 * changes from an earlier non-null value, it hands the new code and its looked-up name to the
 * callback manager and the description fragment on a background task. Reads fall back to
 * CityCodeManager until a code has been set here.
 */
package cn.callalin.xiaomi.android.wz.config;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.data.CityNameCodeMapping;
import cn.callalin.rendavik.android.ui.CityManager;
import cn.callalin.calmetec.utils.CityCodeManager;
import cn.callalin.xiaomi.android.wz.utils.EditDescriptionFragment;

public class CityConfig {

    public static final String SOURCE_BAIDU = "baidu";

    public final static String TIANJIN_CODE = "120000";
    public final static String BEIJING_CODE = "110000";

    public static final String WEATHER_CITY_CHANGE_ACTION = "callalin.action.update.ACTION_WEATHER_CITY_CHANGE";

    /**
     * Null until setCityCode is first called; getCityCode then falls back to
     * CityCodeManager.getCityCode().
     */
    private static String cityCode;

    private CityConfig() {}

    public synchronized static void setCityCode(String cityCode) {
        // The first set never notifies, since there is no earlier value, and setting the same code
        // again is also silent.
        if (CityConfig.cityCode != null && !CityConfig.cityCode.equals(cityCode)) {
            notifyCityChanged(cityCode);
        }
        CityConfig.cityCode = cityCode;
        CityCodeManager.setCityCode(cityCode);
    }

    public synchronized static String getCityCode() {
        return cityCode != null ? cityCode : CityCodeManager.getCityCode();
    }

    public static String getDefaultCityCode() {
        return CityCodeManager.getDefaultCityCode();
    }

    public synchronized static String getLocatedCityCode() {
        return CityCodeManager.resolveCityCode();
    }

    /**
     * The name of the city that getLocatedCityCode gives, or null when that code has no known name.
     */
    public static String getLocatedCityName() {
        return CityNameCodeMapping.getCityName(getLocatedCityCode());
    }

    private static void notifyCityChanged(final String cityCode) {
        // The name lookup and both callbacks go through CallalinConfig.execute instead of running
        // while the class lock is held.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                String cityName = CityNameCodeMapping.getCityName(cityCode);
                CityManager.getInstance().updateCity(cityCode, cityName);

                EditDescriptionFragment.refreshCity(cityCode);
            }
        });
    }
}
