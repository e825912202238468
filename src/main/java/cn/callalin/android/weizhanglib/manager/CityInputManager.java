package cn.callalin.android.weizhanglib.manager;

import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;

import vehicle.VehicleManager;

import java.util.List;

/**
 * The values a car's owner entered for one of its query cities (engine number, VIN, ...).
 */
public class CityInputManager {

    private static final CityInputManager INSTANCE = new CityInputManager();

    public static CityInputManager getInstance() {
        return INSTANCE;
    }

    public List<CityInputEntity> getCityInputs(VehicleCityEntity city) {
        return VehicleManager.getInstance().loadInputs(city.getCarno(), city.getCarType(), city.getCityCode());
    }
}
