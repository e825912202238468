package cn.callalin.calmetec.weizhang.model;

import java.io.Serializable;

/**
 * One violation query to run: the car (plate and type) and the city to query it in.
 */
public class StepQueryModel implements Serializable {

    private final String carNo;
    private final String carType;
    private final String cityCode;

    public StepQueryModel(String carNo, String carType, String cityCode) {
        this.carNo = carNo;
        this.carType = carType;
        this.cityCode = cityCode;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCarType() {
        return carType;
    }

    public String getCityCode() {
        return cityCode;
    }
}
