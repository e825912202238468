package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 条件选车结果数: how many car models and serials match the chosen conditions.
 */
public class CarCountByConditionEntity implements Serializable {
    private int carCount;
    private int serialCount;

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public int getSerialCount() {
        return serialCount;
    }

    public void setSerialCount(int serialCount) {
        this.serialCount = serialCount;
    }
}
