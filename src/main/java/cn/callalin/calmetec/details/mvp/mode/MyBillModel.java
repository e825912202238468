package cn.callalin.calmetec.details.mvp.mode;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;

/**
 * The user's own violation at the place (time, reason, city); only for the record source.
 */
public class MyBillModel implements BaseModel {
    private final int fromType;
    private WeizhangRecordModel info;
    private VehicleCityEntity city;

    public MyBillModel(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }

    public WeizhangRecordModel getInfo() {
        return info;
    }

    public void setInfo(WeizhangRecordModel info) {
        this.info = info;
    }

    public VehicleCityEntity getCity() {
        return city;
    }

    public void setCity(VehicleCityEntity city) {
        this.city = city;
    }
}
