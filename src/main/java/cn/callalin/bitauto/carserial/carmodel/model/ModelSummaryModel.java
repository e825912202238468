/*
 * Pairs a car serial with one of its car models, plus an optional mcbd car entity. It is a plain
 * mutable holder with no validation.
 */
package cn.callalin.bitauto.carserial.carmodel.model;

import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

public class ModelSummaryModel {
    private SerialEntity serial;
    private CarEntity model;
    /**
     * The constructor does not set this, so it stays null until setMcbdModel is called.
     */
    private McbdCarEntity mcbdModel;

    public ModelSummaryModel(SerialEntity serial, CarEntity model) {
        this.serial = serial;
        this.model = model;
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
