package cn.callalin.android.weizhanglib.data;

import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;

import java.util.List;

/**
 * One saved car of the older screens: the car row itself, with its query city codes (main city
 * first) and the values entered for each city's rule.
 */
public class VehicleRecord extends VehicleEntity {

    private final transient List<String> cityCodes;
    private final transient List<CityInputEntity> inputs;

    public VehicleRecord(List<String> cityCodes, List<CityInputEntity> inputs) {
        this.cityCodes = cityCodes;
        this.inputs = inputs;
    }

    public VehicleEntity getVehicleEntity() {
        return this;
    }

    public List<String> getCityCodes() {
        return cityCodes;
    }

    public List<CityInputEntity> getInputs() {
        return inputs;
    }
}
