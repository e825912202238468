package com.solvino.qichebaojia.lib.app.common.selectcar;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;

/**
 * The series and car that a car choice returns to its caller.
 */
public class SelectCarResult implements Serializable {
    private SerialEntity serialEntity;
    private CarEntity carEntity;

    public SerialEntity getSerialEntity() {
        return serialEntity;
    }

    public void setSerialEntity(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

    public CarEntity getCarEntity() {
        return carEntity;
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }
}
