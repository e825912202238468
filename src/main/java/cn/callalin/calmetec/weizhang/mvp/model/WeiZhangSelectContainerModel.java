/*
 * Pairs a query model with a vehicle so both travel as one BaseModel. Both fields are set only by
 * the constructor and have no setters, and the class is Serializable so it can be put into a
 * Bundle.
 */
package cn.callalin.calmetec.weizhang.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;

import java.io.Serializable;

public class WeiZhangSelectContainerModel implements BaseModel, Serializable {
    private WeiZhangQueryModel weiZhangQueryModel;
    private VehicleEntity vehicleEntity;

    public WeiZhangSelectContainerModel(WeiZhangQueryModel weiZhangQueryModel, VehicleEntity vehicleEntity) {
        this.weiZhangQueryModel = weiZhangQueryModel;
        this.vehicleEntity = vehicleEntity;
    }

    public WeiZhangQueryModel getWeiZhangQueryModel() {
        return weiZhangQueryModel;
    }

    public VehicleEntity getVehicleEntity() {
        return vehicleEntity;
    }
}
