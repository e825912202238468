/*
 * Singleton facade that the violation screens use to reach QueryRepository, VehicleManager,
 * CarCircleManager and AccountManager. Queries are passed to QueryRepository with a flag choosing
 * cached or fresh results. Summaries look up the vehicle's main city, load the stored query model
 * for it and total its records. Car info combines the stored vehicle with its car circle, fetching
 * the circle through CarCircleRequest when CarCircleManager has none. uploadCarToCloud hands a
 * sync task to CallalinConfig.execute when a user is signed in.
 */
package dataservice;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.entity.CarCircleClubModel;
import cn.callalin.calmetec.entity.CarCircleModel;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.utils.VehicleJsonUtils;
import cn.callalin.calmetec.weizhang.model.StepQueryModel;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.calmetec.weizhang.model.WeiZhangStatistics;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;
import cn.callalin.calmetec.weizhang.mvp.model.WeiZhangCarInfoModel;
import cn.callalin.calmetec.weizhang.request.CarCircleRequest;
import cn.callalin.calmetec.weizhang.request.RequestCallback;
import cn.callalin.calmetec.weizhang.request.RequestException;
import cn.callalin.calmetec.weizhang.request.ResultCallback;
import app.constants.CarCircleModelFactory;
import app.hometab.CarCircleManager;
import query.QueryRepository;
import vehicle.VehicleManager;

import java.util.Locale;

public class WeiZhangDataService {

    private static final String TAG = "WeiZhangDataService";

    private WeiZhangDataService() {

    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * makes INSTANCE get built exactly once.
     */
    private static class SingletonHolder {
        public static final WeiZhangDataService INSTANCE = new WeiZhangDataService();
    }

    public static WeiZhangDataService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Same request as queryUncached except that it passes true as the third argument to
     * QueryRepository.query.
     */
    public <F extends Fragment> void queryCached(StepQueryModel stepQueryModel,
                                                 RequestCallback<F, WeiZhangQueryModel> callbackWrapper) {
        QueryRepository.query(stepQueryModel, callbackWrapper, true);
    }

    public <F extends Fragment> void queryUncached(StepQueryModel stepQueryModel,
                                                   RequestCallback<F, WeiZhangQueryModel> callbackWrapper) {
        QueryRepository.query(stepQueryModel, callbackWrapper, false);
    }

    /**
     * Returns {score, fine, count} summed over the cached records.
     */
    private int[] calcTotals(String carNum, String vt) {
        int[] totals;
        // Uses the model for the vehicle's main city with flag 0; no main city or no records gives
        // {0, 0, 0}.
        WeiZhangQueryModel queryModel = getQueryModel(carNum, vt, 0);
        if (queryModel == null || CollectionUtils.isEmpty(queryModel.getRecordList())) {
            totals = new int[]{0, 0, 0};
        } else {
            int fineTotal = 0;
            int score = 0;
            int count = 0;
            for (WeizhangRecordModel record : queryModel.getRecordList()) {
                // Only positive fines and scores are added, but every record is counted; fines
                // 200, 0, -1 with scores 3, 0, 6 give {9, 200, 3}.
                if (record.getFine() > 0) {
                    fineTotal += record.getFine();
                }
                if (record.getScore() > 0) {
                    score += record.getScore();
                }
                count++;
            }
            totals = new int[]{score, fineTotal, count};
        }
        return totals;
    }

    public WeiZhangStatistics getSummary(String carNum, String vt) {
        // The array is unpacked by position, index 0 being score, 1 fine and 2 count; reordering
        // calcTotals must keep this in step.
        int[] totals = calcTotals(carNum, vt);
        WeiZhangStatistics summary = new WeiZhangStatistics();
        summary.setCount(totals[2]);
        summary.setScore(totals[0]);
        summary.setFine(totals[1]);
        // Loads the query model a second time just for updateTime, which stays unset when there is
        // no model.
        WeiZhangQueryModel queryModel = getQueryModel(carNum, vt, 0);
        if (queryModel != null) {
            summary.setUpdateTime(queryModel.getUpdateTime());
        }
        return summary;
    }

    /**
     * Returns null when the vehicle has no main city; otherwise loads from QueryRepository using
     * that city's code and the given flag.
     */
    public WeiZhangQueryModel getQueryModel(String carNum, String vt, int flag) {
        VehicleCityEntity vehicleCityEntity =
                VehicleManager.getInstance().getMainCity(carNum, vt);
        return vehicleCityEntity == null ? null : QueryRepository.loadQueryModel(carNum, vt, vehicleCityEntity.getCityCode(), flag);
    }

    public VehicleEntity getVehicleEntity(String carNo, String vt) {
        return VehicleManager.getInstance().findVehicle(carNo, vt);
    }

    /**
     * Returns null when no main city is stored, so callers must check before querying.
     */
    public StepQueryModel buildStepQueryModel(String carNo, String vt) {
        StepQueryModel stepQueryModel = null;
        VehicleCityEntity vehicleCityEntity =
                VehicleManager.getInstance().getMainCity(carNo, vt);
        if (vehicleCityEntity == null) {
            Logger.w(TAG, "mainCity is null");
        } else {
            Logger.d(TAG, String.format(Locale.getDefault(), "mainCity: carNo=%s, carType=%s, cityCode=%s", carNo, vt, vehicleCityEntity.getCityCode()));
            stepQueryModel = new StepQueryModel(carNo, vt, vehicleCityEntity.getCityCode());
        }
        return stepQueryModel;
    }

    /**
     * Takes one of three paths: no vehicle reports an error; a car circle held by CarCircleManager
     * gives an immediate success; otherwise a CarCircleRequest is built and run, and it reports
     * back later.
     */
    public <F> void loadCarCircleModel(
            String carNo,
            String vt,
            final ResultCallback<F, WeiZhangCarInfoModel> listener) {
        try {
            final VehicleEntity entity = getVehicleEntity(carNo, vt);
            if (entity == null) {
                try {
                    listener.onError(new RequestException("没有车辆信息"));
                } catch (WeakRefLostException e) {
                    Logger.w(TAG, "getCarCircleModel, error: " + e);
                }
            } else {
                // The circle is looked up by carNo alone; vt is not used here.
                CarCircleModel carCircle = CarCircleManager.getInstance().getCarCircle(carNo);
                if (carCircle != null) {
                    try {
                        listener.onSuccess(CarCircleModelFactory.createCarInfoModel(entity, carCircle));
                    } catch (WeakRefLostException e) {
                        Logger.w(TAG, "getCarCircleModel, error: " + e);
                    }
                } else {
                    CarCircleRequest request = new CarCircleRequest();
                    request.setVehicle(entity);
                    // listener.get() hands the listener's target to the inner callback, which
                    // forwards results to the outer listener.
                    request.setCallback(new ResultCallback<F, CarCircleClubModel>(listener.get()) {
                        @Override
                        public void onSuccess(@NonNull CarCircleClubModel carCircleClubModel) {
                            try {
                                listener.onSuccess(CarCircleModelFactory.createCarInfoModel(entity, carCircleClubModel.getClub()));
                            } catch (WeakRefLostException e) {
                                Logger.w(TAG, "getCarCircleModel, error: " + e);
                            }
                        }

                        @Override
                        public void onError(RequestException e) {
                            try {
                                listener.onSuccess(CarCircleModelFactory.createCarInfoModel(entity, null));
                            } catch (WeakRefLostException e2) {
                                Logger.w(TAG, "getCarCircleModel, error: " + e);
                            }
                        }
                    }).build().execute();
                }
            }
        } catch (WeakRefLostException e) {
            Logger.w(TAG, "getCarCircleModel, error: " + e);
        }
    }

    /**
     * Does nothing when no user is signed in or when carNum or vt is empty.
     */
    public void uploadCarToCloud(String carNum, String vt) {
        final AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        if (authUser == null) {
            return;
        }
        if (StringUtils.isEmpty(carNum) || StringUtils.isEmpty(vt)) {
            return;
        }

        final String finalCarNum = carNum;
        final String finalVt = vt;
        // The sync runs inside a Runnable passed to CallalinConfig.execute, using the signed-in
        // user's auth token; any exception in it is logged and dropped, and the caller gets no
        // result.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    VehicleJsonUtils.syncDefaultVehicle(authUser.getAuthToken(), finalCarNum, finalVt);
                } catch (Exception e) {
                    Logger.w(TAG, "Upload car to cloud failed");
                }
            }
        });
    }
}
