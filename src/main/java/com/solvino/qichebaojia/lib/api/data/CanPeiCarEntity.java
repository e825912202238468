package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CanPeiCarEntity implements Serializable {
    private String brandId;
    private int serialId;
    private int carId;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
