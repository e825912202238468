package com.solvino.qichebaojia.lib.app.common.selectcar;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;

import java.io.Serializable;

/**
 * The car that a car choice returns to its caller.
 */
public class SelectCarResult implements Serializable {
    private CarEntity carEntity;

    public CarEntity getCarEntity() {
        return carEntity;
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }
}
