package cn.callalin.android.selectcity;

import cn.callalin.android.core.config.CallalinConfig;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;


/**
 * 记住用户选过的城市
 */
public class SelectCityManager {
    private static final SelectCityManager instance = new SelectCityManager();

    public static SelectCityManager getInstance() {
        return instance;
    }

    public void saveCity(String cityCode, String cityName) {
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }
        SharedPreferences preferences = CallalinConfig.getContext()
                .getSharedPreferences("select_city", Context.MODE_PRIVATE);
        preferences.edit().putString("city_code", cityCode).putString("city_name", cityName).apply();
    }
}
