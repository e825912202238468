package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CarImageColor implements Serializable {
    private int colorId;
    private String colorName;
    private String colorValue;

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColorValue() {
        return colorValue;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }
}
