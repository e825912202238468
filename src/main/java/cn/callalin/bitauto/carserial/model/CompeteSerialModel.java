package cn.callalin.bitauto.carserial.model;

import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

/**
 * Data bound by the CompeteSerial presenter.
 */
public class CompeteSerialModel {
    private int serialId;
    private List<SerialEntity> data;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public List<SerialEntity> getData() {
        return data;
    }

    public void setData(List<SerialEntity> data) {
        this.data = data;
    }
}
