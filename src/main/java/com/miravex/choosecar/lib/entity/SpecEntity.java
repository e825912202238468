package com.miravex.choosecar.lib.entity;

/**
 * One model (spec) of a car series.
 */
public class SpecEntity {
    private int specId;
    private String specName;
    private String specLogo;
    private String fctPrice;
    private int paramisshow;

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public void setSpecLogo(String specLogo) {
        this.specLogo = specLogo;
    }

    public String getFctPrice() {
        return fctPrice;
    }

    public void setFctPrice(String fctPrice) {
        this.fctPrice = fctPrice;
    }

    public void setParamisshow(int paramisshow) {
        this.paramisshow = paramisshow;
    }
}
