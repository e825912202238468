package cn.callalin.android.parallelvehicle.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.selectcity.SelectCityManager;
import cn.callalin.android.selectcity.SelectCityStartupActivity;

/**
 * The user's city for the lead forms: the one last picked in the app's city list (kept by
 * SelectCityManager), which selectCity opens and handleCityResult takes back.
 */
public class CityLocationHelper {
    private static final CityLocationHelper INSTANCE = new CityLocationHelper();

    public static CityLocationHelper getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences("select_city", Context.MODE_PRIVATE);
    }

    public String getCityCode() {
        return prefs().getString("city_code", null);
    }

    public String getCityName() {
        return prefs().getString("city_name", null);
    }

    public static void selectCity(Activity activity, boolean showWholeCountry, int requestCode) {
        Intent intent = new Intent(activity, SelectCityStartupActivity.class);
        intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", showWholeCountry);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void handleCityResult(Intent data) {
        if (data != null) {
            SelectCityManager.getInstance().saveCity(data.getStringExtra(SelectCityStartupActivity.RESULT_CITY_CODE),
                    data.getStringExtra(SelectCityStartupActivity.RESULT_CITY_NAME));
        }
    }
}
