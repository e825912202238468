/*
 * Holds the ranking entries loaded by the data service; the list may be null or empty, and the
 * fragment checks for both before binding it.
 */
package com.solvino.qichebaojia.lib.serials.oilranklist.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.solvino.qichebaojia.lib.api.data.SerialFuelEntity;

import java.util.List;

/**
 * Model - 油耗排行榜
 */
public class SerialFuelModel implements BaseModel {

    List<SerialFuelEntity> serialFuelEntities;

    public List<SerialFuelEntity> getSerialFuelEntities() {
        return serialFuelEntities;
    }

    public void setSerialFuelEntities(List<SerialFuelEntity> serialFuelEntities) {
        this.serialFuelEntities = serialFuelEntities;
    }

}
