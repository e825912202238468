/*
 * Keeps one process-wide city code behind class-level locks and mirrors it into BannerCloseUtils
 * whenever it is set.
 */
package cn.callalin.calmetec.utils;

import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.utils.StringUtils;

public class CityCodeManager {
    private static String cityCode;
    public static final String DEFAULT_CITY_CODE = "110000";

    public static synchronized void setCityCode(String code) {
        cityCode = code;
        CalmetecPrefs.setGlobalCity(cityCode);
    }

    public static synchronized String getCityCode() {
        // resolveCityCode can return null or empty when nothing is cached and BannerCloseUtils has
        // no city, so this falls back to 110000.
        String result = resolveCityCode();
        if (StringUtils.isEmpty(result)) {
            return DEFAULT_CITY_CODE;
        }
        return result;
    }

    public static synchronized String resolveCityCode() {
        // 智能切换城市
        updateCityFromLocation();
        if (StringUtils.isNotEmpty(cityCode)) {
            return cityCode;
        }

        // 同步BannerCloseUtils的city
        cityCode = CalmetecPrefs.getCity();
        return cityCode;
    }

    // 经纬度是否落在中国范围内
    public static boolean isInChina(double lat, double lon) {
        // A rough box with inclusive bounds, longitude 73–135 and latitude 17–54. For example,
        // (39.9, 116.4) is inside and (51.5, -0.1) is not.
        return lon >= 73 && lon <= 135 && lat >= 17 && lat <= 54;
    }

    public static String getDefaultCityCode() {
        return DEFAULT_CITY_CODE;
    }

    private static void updateCityFromLocation() {
        LocationInfo latestLocation = LocationManager.getLocation();
        // Returns early when there is no last location or it carries no city code.
        if (latestLocation == null ||
                StringUtils.isEmpty(latestLocation.getCityCode())) {
            return;
        }

        String code = latestLocation.getCityCode();
        String stored = StringUtils.isNotEmpty(cityCode) ? cityCode : CalmetecPrefs.getCity();
        if (StringUtils.isEmpty(stored) || stored.equals(getDefaultCityCode())) {
            setCityCode(code);
        }
    }
}
