package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CarYearGroupEntity implements Serializable {
    private String year;
    private List<CarInfoEntity> carInfos;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<CarInfoEntity> getCarInfos() {
        return carInfos;
    }

    public void setCarInfos(List<CarInfoEntity> carInfos) {
        this.carInfos = carInfos;
    }
}
