/*
 * Holds a serial, its McbdCarEntity and a list of other SerialEntity items side by side; every
 * field starts null and is only stored and returned, never checked.
 */
package cn.callalin.bitauto.carserial.model;

import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

public class SerialFooterModel {
    private SerialEntity serial;
    private McbdCarEntity mcbdModel;
    /**
     * The setter keeps the passed list reference as is, so an empty or null list reaches readers
     * unchanged.
     */
    private List<SerialEntity> competeSerialList;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public McbdCarEntity getMcbdModel() {
        return mcbdModel;
    }

    public void setMcbdModel(McbdCarEntity mcbdModel) {
        this.mcbdModel = mcbdModel;
    }

    public List<SerialEntity> getCompeteSerialList() {
        return competeSerialList;
    }

    public void setCompeteSerialList(List<SerialEntity> competeSerialList) {
        this.competeSerialList = competeSerialList;
    }
}
