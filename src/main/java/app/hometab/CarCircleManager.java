package app.hometab;

import android.support.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.entity.CarCircleClubModel;
import cn.callalin.calmetec.entity.CarCircleModel;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.weizhang.request.CarCircleRequest;
import cn.callalin.calmetec.weizhang.request.RequestException;
import cn.callalin.calmetec.weizhang.request.ResultCallback;
import vehicle.VehicleManager;

/**
 * 按车牌缓存车辆所属的汽车圈（车友会）。
 */
public class CarCircleManager {
    private static final String TAG = "CarCircleManager";
    private static final CarCircleManager INSTANCE = new CarCircleManager();

    private final Map<String, CarCircleModel> circles = new ConcurrentHashMap<>();
    private final Map<String, String> serials = new ConcurrentHashMap<>();

    public static CarCircleManager getInstance() {
        return INSTANCE;
    }

    public CarCircleModel getCarCircle(String carNo) {
        return carNo == null ? null : circles.get(carNo);
    }

    public void updateCar(VehicleEntity car) {
        updateCar(car, true);
    }

    /**
     * @param force true 时即使已有缓存也重新拉取（车型变化后）
     */
    public void updateCar(final VehicleEntity car, boolean force) {
        if (car == null || StringUtils.isEmpty(car.getCarno())) {
            return;
        }
        final String carNo = car.getCarno();
        String serialId = car.getSerialId() == null ? "" : car.getSerialId();
        if (!force && circles.containsKey(carNo) && serialId.equals(serials.get(carNo))) {
            return;
        }
        serials.put(carNo, serialId);
        CarCircleRequest request = new CarCircleRequest();
        request.setVehicle(car);
        request.setCallback(new ResultCallback<CarCircleManager, CarCircleClubModel>(this) {
            @Override
            public void onSuccess(@NonNull CarCircleClubModel model) {
                if (model.getClub() != null) {
                    circles.put(carNo, model.getClub());
                } else {
                    circles.remove(carNo);
                }
            }

            @Override
            public void onError(RequestException e) {
                Logger.w(TAG, "updateCar, error: " + e);
            }
        }).build().execute();
    }

    public void onCarUpdated(VehicleEntity car) {
        updateCar(car, true);
    }

    public void onVehicleChanged(VehicleEntity car) {
        updateCar(car, true);
    }

    /** 保存车辆信息，并刷新它的汽车圈 */
    public void updateVehicle(VehicleEntity car) {
        VehicleManager.getInstance().updateVehicle(car);
        updateCar(car, true);
    }
}
