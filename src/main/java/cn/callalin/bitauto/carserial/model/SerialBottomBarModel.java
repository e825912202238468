/*
 * Holds a serial plus an optional CarEntity and McbdCarEntity; the serial is fixed at construction
 * and can be replaced, while the other two are filled in later through setters.
 */
package cn.callalin.bitauto.carserial.model;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

public class SerialBottomBarModel {
    private SerialEntity serial;
    private CarEntity model;
    private McbdCarEntity mcbdModel;

    /**
     * Only the serial is set here; model and mcbdModel stay null until their setters are called,
     * so readers must allow for null.
     */
    public SerialBottomBarModel(SerialEntity serial) {
        this.serial = serial;
    }

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public CarEntity getModel() {
        return model;
    }

    public void setModel(CarEntity model) {
        this.model = model;
    }

    public McbdCarEntity getMcbdModel() {
        return mcbdModel;
    }

    public void setMcbdModel(McbdCarEntity mcbdModel) {
        this.mcbdModel = mcbdModel;
    }
}
