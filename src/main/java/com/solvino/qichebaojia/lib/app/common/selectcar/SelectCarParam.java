package com.solvino.qichebaojia.lib.app.common.selectcar;

import java.io.Serializable;

/**
 * What a car choice may return and where it starts: the calculator asks for one car, without the
 * "all brands/series/cars" rows; the series list of a brand (SelectSerialActivity) starts from
 * brandId and ends there when selectCarDepth is 1 (series), else goes on to the cars of the series.
 */
public class SelectCarParam implements Serializable {
    private long brandId;
    private String brandName;
    private long serialId;
    private int selectCarDepth = 2;
    private boolean canSelectAllBrand;
    private boolean canSelectAllSerial;
    private boolean canSelectAllCar;
    private boolean showHistory;
    private boolean showFavorite;

    /** A choice that goes down to one car. */
    public static SelectCarParam selectCar() {
        return new SelectCarParam();
    }

    public SelectCarParam serialId(long serialId) {
        this.serialId = serialId;
        return this;
    }

    public long getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public long getSerialId() {
        return serialId;
    }

    /** 1: the choice ends with a series; 2: with a car. */
    public int getSelectCarDepth() {
        return selectCarDepth;
    }

    public boolean canSelectAllSerial() {
        return canSelectAllSerial;
    }

    public SelectCarParam canSelectAllBrand(boolean canSelectAllBrand) {
        this.canSelectAllBrand = canSelectAllBrand;
        return this;
    }

    public SelectCarParam canSelectAllSerial(boolean canSelectAllSerial) {
        this.canSelectAllSerial = canSelectAllSerial;
        return this;
    }

    public SelectCarParam canSelectAllCar(boolean canSelectAllCar) {
        this.canSelectAllCar = canSelectAllCar;
        return this;
    }

    public SelectCarParam showHistory(boolean showHistory) {
        this.showHistory = showHistory;
        return this;
    }

    public SelectCarParam showFavorite(boolean showFavorite) {
        this.showFavorite = showFavorite;
        return this;
    }
}
