package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CanPeiRowCell implements Serializable {
    private int carId;
    private String value;
    private boolean bold;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }
}
