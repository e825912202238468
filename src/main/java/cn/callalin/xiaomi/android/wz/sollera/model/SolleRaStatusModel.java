package cn.callalin.xiaomi.android.wz.sollera.model;

import cn.callalin.calmetec.entity.VehicleEntity;

import java.util.List;

/**
 * 车主认证的状态：服务端的认证车，与车库里还没有认证的车
 */
public class SolleRaStatusModel {
    private final List<SolleRaResponseModel> verifiedCars;
    private final List<VehicleEntity> cars;

    public SolleRaStatusModel(List<SolleRaResponseModel> verifiedCars, List<VehicleEntity> cars) {
        this.verifiedCars = verifiedCars;
        this.cars = cars;
    }

    public List<SolleRaResponseModel> getVerifiedCars() {
        return verifiedCars;
    }

    public List<VehicleEntity> getCars() {
        return cars;
    }
}
