package cn.callalin.calmetec.weizhang.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.calmetec.entity.CarCircleModel;
import cn.callalin.calmetec.entity.VehicleEntity;

/**
 * Car card of the violation page: the vehicle and the car club that matches it (may be null).
 */
public class WeiZhangCarInfoModel implements BaseModel {

    private VehicleEntity car;
    private CarCircleModel carCircle;

    public VehicleEntity getCar() {
        return car;
    }

    public void setCar(VehicleEntity car) {
        this.car = car;
    }

    public CarCircleModel getCarCircle() {
        return carCircle;
    }

    public void setCarCircle(CarCircleModel carCircle) {
        this.carCircle = carCircle;
    }
}
