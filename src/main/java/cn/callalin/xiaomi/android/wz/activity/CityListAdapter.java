package cn.callalin.xiaomi.android.wz.activity;

import java.util.List;

/**
 * The city list of a province in SelectCityActivity.
 */
class CityListAdapter extends NameListAdapter {

    CityListAdapter(SelectCityActivity activity) {
        super(activity);
    }

    @Override
    List<?> items() {
        return activity.currentCities;
    }
}
