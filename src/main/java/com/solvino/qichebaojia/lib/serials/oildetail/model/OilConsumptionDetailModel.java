/*
 * Holds the list of fuel result entries that the detail presenter hands to its adapter; the setter
 * stores the given reference as is, and the getter returns it, or null until it is set.
 */
package com.solvino.qichebaojia.lib.serials.oildetail.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.solvino.qichebaojia.lib.api.data.CarSerialFuelResultEntity;

import java.util.List;

/**
 * Model - 油耗详情
 */
public class OilConsumptionDetailModel implements BaseModel {

    private List<CarSerialFuelResultEntity> carSerialFuelResultEntities;

    public void setCarSerialFuelResultEntities(List<CarSerialFuelResultEntity> carSerialFuelResultEntities) {
        this.carSerialFuelResultEntities = carSerialFuelResultEntities;
    }

    public List<CarSerialFuelResultEntity> getCarSerialFuelResultEntities() {
        return carSerialFuelResultEntities;
    }
}
