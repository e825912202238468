package cn.callalin.rendavik.android.ui;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * The used-car pages' current city. The host app hands every city change in through updateCity;
 * the pages read it back by code and name.
 */
public class CityManager {

    private static final String PREFS = "rendavik_city";
    private static final String KEY_CODE = "city_code";
    private static final String KEY_NAME = "city_name";

    private static final CityManager INSTANCE = new CityManager();

    private CityManager() {
    }

    public static CityManager getInstance() {
        return INSTANCE;
    }

    public void updateCity(String cityCode, String cityName) {
        prefs(CallalinConfig.getContext()).edit().putString(KEY_CODE, cityCode).putString(KEY_NAME, cityName).apply();
    }

    public String getCityCode(Context context) {
        return prefs(context).getString(KEY_CODE, null);
    }

    public String getCityName(Context context) {
        return prefs(context).getString(KEY_NAME, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
