package cn.callalin.sdk.weizhang.manager;

import vehicle.VehicleManager;

/**
 * Plate characters of the query cities.
 */
public class CityManager {

    private static final CityManager INSTANCE = new CityManager();

    public static CityManager getInstance() {
        return INSTANCE;
    }

    /** The province character of a city's plates ("110000" gives "京"); null when unknown. */
    public String getPlatePrefix(String cityCode) {
        String prefix = VehicleManager.getInstance().getCarNoPrefix(cityCode);
        return prefix == null ? null : prefix.substring(0, 1);
    }
}
