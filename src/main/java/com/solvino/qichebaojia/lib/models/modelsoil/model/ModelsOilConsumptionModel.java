/*
 * Carries the fuel-detail result entity so that each presenter can read detail, score and user
 * list from one object. The field stays null until the setter runs.
 */
package com.solvino.qichebaojia.lib.models.modelsoil.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.solvino.qichebaojia.lib.api.data.CarFuelDetailResultEntity;

public class ModelsOilConsumptionModel implements BaseModel {
    CarFuelDetailResultEntity carFuelDetailResultEntity;

    public CarFuelDetailResultEntity getCarFuelDetailResultEntity() {
        return carFuelDetailResultEntity;
    }

    public void setCarFuelDetailResultEntity(CarFuelDetailResultEntity carFuelDetailResultEntity) {
        this.carFuelDetailResultEntity = carFuelDetailResultEntity;
    }
}
