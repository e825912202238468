package cn.callalin.android.weizhanglib.data;

import cn.callalin.android.weizhanglib.entity.VehicleEntity;

/**
 * The saved car row of a plate and car type, for screens that need only the car.
 */
public class VehicleDataHelper {

    public static VehicleEntity getVehicle(String carno, String carType) {
        return VehicleDataManager.getVehicle(carno, carType);
    }
}
