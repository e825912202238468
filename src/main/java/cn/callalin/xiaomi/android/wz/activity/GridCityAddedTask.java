package cn.callalin.xiaomi.android.wz.activity;

/**
 * After a city is added from the hot-city grid: the strip shows the new city.
 */
class GridCityAddedTask extends LoadedCitiesPostTask {

    GridCityAddedTask(SelectCityActivity activity) {
        super(activity);
    }
}
