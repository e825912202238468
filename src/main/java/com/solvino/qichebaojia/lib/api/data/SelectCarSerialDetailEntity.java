package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class SelectCarSerialDetailEntity implements Serializable {
    private SerialInfoEntity serial;
    private List<CarGroupBySerialEntity.CarEntity> carList;

    public SerialInfoEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialInfoEntity serial) {
        this.serial = serial;
    }

    public List<CarGroupBySerialEntity.CarEntity> getCarList() {
        return carList;
    }

    public void setCarList(List<CarGroupBySerialEntity.CarEntity> carList) {
        this.carList = carList;
    }

    public static class SerialInfoEntity implements Serializable {
        private int serialId;
        private String serialName;

        public int getSerialId() {
            return serialId;
        }

        public void setSerialId(int serialId) {
            this.serialId = serialId;
        }

        public String getSerialName() {
            return serialName;
        }

        public void setSerialName(String serialName) {
            this.serialName = serialName;
        }
    }
}
