package com.solvino.qichebaojia.lib.app.common.selectcar;

import java.io.Serializable;

/**
 * What a car choice may return: the calculator asks for one car, without the "all brands/series/
 * cars" rows, and with history and favourites shown.
 */
public class SelectCarParam implements Serializable {
    private boolean canSelectAllBrand;
    private boolean canSelectAllSerial;
    private boolean canSelectAllCar;
    private boolean showHistory;
    private boolean showFavorite;

    /** A choice that goes down to one car. */
    public static SelectCarParam selectCar() {
        return new SelectCarParam();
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
