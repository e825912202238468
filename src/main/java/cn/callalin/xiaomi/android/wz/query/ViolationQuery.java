package cn.callalin.xiaomi.android.wz.query;

import android.content.Context;

import cn.callalin.android.weizhanglib.data.VehicleDataHelper;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

import java.util.HashMap;
import java.util.Map;

import vehicle.VehicleManager;

/**
 * The violation query of WeiZhangListInfoActivity: a forced query asks the server through
 * ViolationQueryHelper (on a worker thread) and keeps a successful result; an unforced one only
 * answers with the result kept for that car and city.
 */
public class ViolationQuery {

    private final ViolationQueryHelper helper;
    private final Map<String, QueryResult> results = new HashMap<String, QueryResult>();

    public ViolationQuery(Context context) {
        helper = new ViolationQueryHelper(context);
    }

    public QueryResult query(String carNo, String carType, String cityCode, boolean force) {
        String key = carNo + "|" + carType + "|" + cityCode;
        synchronized (results) {
            if (!force) {
                QueryResult kept = results.get(key);
                return kept != null ? kept : new QueryResult(false, null, QueryResult.ERROR_QUERY, null, true);
            }
        }
        VehicleEntity vehicle = VehicleDataHelper.getVehicle(carNo, carType);
        VehicleCityEntity city = null;
        for (VehicleCityEntity entity : VehicleManager.getInstance().getVehicleCities(carNo, carType)) {
            if (cityCode != null && cityCode.equals(entity.getCityCode())) {
                city = entity;
            }
        }
        QueryResult result = helper.query(vehicle, city, force);
        if (result.isSuccess()) {
            synchronized (results) {
                results.put(key, result);
            }
        }
        return result;
    }
}
