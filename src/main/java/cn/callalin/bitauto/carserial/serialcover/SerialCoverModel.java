/*
 * Holds the data for the series cover: the series entity, set by the constructor, and a car entity
 * that stays null unless set, which the presenter uses to tell a car cover from a series cover.
 */
package cn.callalin.bitauto.carserial.serialcover;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.SerialEntity;

public class SerialCoverModel {

    private SerialEntity serialEntity;
    private CarEntity carEntity;

    public SerialCoverModel(SerialEntity serialEntity) {
        this.serialEntity = serialEntity;
    }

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
