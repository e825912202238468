/*
 * Bundles three related results for one car type (a base-info cover, a list of competing series
 * and an image category result) into one serializable holder with plain accessors.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing fields changes it.
 */
public class CarCombinedEntity implements Serializable {
    private CarBaseInfoEntity carTypeCover;
    private List<CompeteSerial> competeCarSerial;
    private CarImageListCategoryResultEntity imageCategory;

    public CarBaseInfoEntity getCarTypeCover() {
        return carTypeCover;
    }

    public void setCarTypeCover(CarBaseInfoEntity carTypeCover) {
        this.carTypeCover = carTypeCover;
    }

    public List<CompeteSerial> getCompeteCarSerial() {
        return competeCarSerial;
    }

    public void setCompeteCarSerial(List<CompeteSerial> competeCarSerial) {
        this.competeCarSerial = competeCarSerial;
    }

    public CarImageListCategoryResultEntity getImageCategory() {
        return imageCategory;
    }

    public void setImageCategory(CarImageListCategoryResultEntity imageCategory) {
        this.imageCategory = imageCategory;
    }
}
