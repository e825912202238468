package cn.callalin.xiaomi.android.wz.activity;

import cn.callalin.xiaomi.android.wz.query.QueryResult;
import cn.callalin.xiaomi.android.wz.query.ViolationQueryHelper;

/**
 * The violation screen's query thread: the car's cities (when the car changed), then the query of
 * the chosen city, handed to the screen on the main thread.
 */
class ViolationQueryTask implements Runnable {

    private final ViolationQueryActivity activity;

    ViolationQueryTask(ViolationQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.vehicle != null && (activity.mainCity == null
                || !activity.vehicle.getCarno().equals(activity.mainCity.getCarno()))) {
            activity.loadCities();
        }
        if (activity.dataHelper == null) {
            activity.dataHelper = new ViolationQueryHelper(activity);
        }
        QueryResult result = activity.dataHelper.query(activity.vehicle, activity.mainCity, activity.forceRefresh);
        activity.forceRefresh = false;
        activity.runOnUiThread(() -> {
            if (!activity.destroyed) {
                activity.handleResult(result);
            }
        });
    }
}
