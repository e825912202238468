package cn.callalin.xiaomi.android.wz.activity;

import android.widget.Toast;

import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.query.QueryResult;

/**
 * Queries the car's violations in the current city on a worker thread and shows the result on
 * both list pages.
 */
class RefreshTask implements Runnable {

    private final WeiZhangListInfoActivity activity;

    RefreshTask(WeiZhangListInfoActivity activity) {
        this.activity = activity;
        activity.isRefreshing = true;
    }

    @Override
    public void run() {
        final VehicleEntity vehicle = activity.vehicle;
        final VehicleCityEntity city = activity.currentCity;
        final QueryResult result = activity.violationQuery.query(vehicle.getCarno(), vehicle.getCarType(), city.getCityCode(), true);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.isRefreshing = false;
                activity.untreatedPage.finishRefresh();
                activity.historyPage.finishRefresh();
                if (activity.isFinishing()) {
                    return;
                }
                if (result.isSuccess()) {
                    activity.applyQueryResult(result, city);
                } else if (!result.isSilent() || result.getErrorCode() == QueryResult.ERROR_NETWORK) {
                    Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
