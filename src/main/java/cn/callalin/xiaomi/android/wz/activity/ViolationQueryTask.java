package cn.callalin.xiaomi.android.wz.activity;

import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.query.QueryResult;
import cn.callalin.xiaomi.android.wz.query.ViolationQueryHelper;

/**
 * The violation screen's query thread: the car's cities (when the car changed), then the query of
 * the chosen city, handed to the screen on the main thread. When the car or the city changed
 * meanwhile (onNewIntent, a city picked), the result is dropped and the new one is queried.
 */
class ViolationQueryTask implements Runnable {

    private final ViolationQueryActivity activity;

    ViolationQueryTask(ViolationQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VehicleEntity vehicle = activity.vehicle;
        if (activity.vehicle != null && (activity.mainCity == null
                || !activity.vehicle.getCarno().equals(activity.mainCity.getCarno()))) {
            activity.loadCities();
        }
        VehicleCityEntity city = activity.mainCity;
        if (activity.dataHelper == null) {
            activity.dataHelper = new ViolationQueryHelper(activity);
        }
        QueryResult result = activity.dataHelper.query(activity.vehicle, activity.mainCity, activity.forceRefresh);
        activity.forceRefresh = false;
        activity.runOnUiThread(() -> {
            if (activity.destroyed) {
                return;
            }
            if (vehicle != activity.vehicle || city != activity.mainCity) {
                activity.loading = false;
                activity.forceRefresh = true;
                activity.initData();
            } else {
                activity.handleResult(result);
            }
        });
    }
}
