package cn.callalin.calmetec.weizhang.request;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.entity.CarCircleClubModel;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.sdk.weizhang.utils.HostConfig;

/**
 * Fetches the car club (car circle) of a vehicle's serial in the background and reports it on the
 * main thread; nothing is reported when the callback's target is gone.
 */
public class CarCircleRequest {

    private static final String TAG = "CarCircleRequest";

    private VehicleEntity vehicle;
    private ResultCallback<?, CarCircleClubModel> callback;

    public CarCircleRequest setVehicle(VehicleEntity vehicle) {
        this.vehicle = vehicle;
        return this;
    }

    public CarCircleRequest setCallback(ResultCallback<?, CarCircleClubModel> callback) {
        this.callback = callback;
        return this;
    }

    public CarCircleRequest build() {
        return this;
    }

    public void execute() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                CarCircleClubModel model = null;
                RequestException error = null;
                try {
                    model = new CarCircleApi().getCarCircle(vehicle);
                    if (model == null) {
                        error = new RequestException("没有车友圈");
                    }
                } catch (Exception e) {
                    error = new RequestException("获取车友圈失败", e);
                }
                deliver(model, error);
            }
        });
    }

    private void deliver(final CarCircleClubModel model, final RequestException error) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                try {
                    callback.get();
                    if (error != null) {
                        callback.onError(error);
                    } else {
                        callback.onSuccess(model);
                    }
                } catch (WeakRefLostException e) {
                    Logger.w(TAG, "callback dropped: " + e);
                }
            }
        });
    }

    static class CarCircleApi extends BaseApi {

        @Override
        protected String getApiHost() {
            return HostConfig.getSaturnHost();
        }

        @Override
        protected String getSignKey() {
            return "YOUR_SIGN_KEY";
        }

        CarCircleClubModel getCarCircle(VehicleEntity vehicle) throws Exception {
            String serialId = vehicle == null || vehicle.getSerialId() == null ? "" : vehicle.getSerialId();
            return httpGetData("/api/open/weizhang/car-club.htm?serialId=" + serialId, CarCircleClubModel.class);
        }
    }
}
