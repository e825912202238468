/*
 * Holds a serial, fixed at construction but replaceable, and an optional McbdCarEntity that stays
 * null until setMcbdModel is called; nothing is checked or copied.
 */
package cn.callalin.bitauto.carserial.model;

import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

public class SerialSummaryModel {
    private SerialEntity serial;
    private McbdCarEntity mcbdModel;

    public SerialSummaryModel(SerialEntity serial) {
        this.serial = serial;
    }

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
}
