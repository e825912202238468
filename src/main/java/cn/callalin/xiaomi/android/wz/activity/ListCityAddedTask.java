package cn.callalin.xiaomi.android.wz.activity;

/**
 * After a city is added from the city list: the strip shows the new city.
 */
class ListCityAddedTask extends LoadedCitiesPostTask {

    ListCityAddedTask(SelectCityActivity activity) {
        super(activity);
    }
}
