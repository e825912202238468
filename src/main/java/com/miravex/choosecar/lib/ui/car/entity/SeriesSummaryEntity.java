/*
 * Holds one car series' summary as plain values, set through setters and read through getters,
 * with no checks or conversion. Prices, displacement and transmission are kept as text exactly as
 * set, while the picture, video and stopped-spec counts are ints that start at 0.
 */
package com.miravex.choosecar.lib.ui.car.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class SeriesSummaryEntity {
    private String brandLogo;
    private String displacement;
    private String facPrice;
    private String factoryName;
    private String levelName;
    private String logo;
    private int picCount;
    /**
     * This map is created with the object and has no setter. Callers add entries to this same map
     * object, and LinkedHashMap iterates in insertion order, so any display built from it follows
     * the order the entries were put in.
     */
    private Map specMap = new LinkedHashMap();
    private int stopSpecNum;
    private String transmission;
    private int videoCount;

    public String getBrandLogo() {
        return this.brandLogo;
    }

    public String getDisplacement() {
        return this.displacement;
    }

    public String getFacPrice() {
        return this.facPrice;
    }

    public String getFactoryName() {
        return this.factoryName;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public String getLogo() {
        return this.logo;
    }

    public int getPicCount() {
        return this.picCount;
    }

    /**
     * Returns the field itself, so any change made through the result changes this entity.
     */
    public Map getSpecMap() {
        return this.specMap;
    }

    public int getStopSpecNum() {
        return this.stopSpecNum;
    }

    public String getTransmission() {
        return this.transmission;
    }

    public int getVideoCount() {
        return this.videoCount;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public void setFacPrice(String facPrice) {
        this.facPrice = facPrice;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public void setStopSpecNum(int stopSpecNum) {
        this.stopSpecNum = stopSpecNum;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
