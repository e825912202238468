/*
 * Event that carries either serial or model basic info, with isSerial telling a receiver which one
 * to read. All fields are set through setters after construction. isSerial starts false, so a
 * sender of serial info must call setSerial(true), or receivers such as
 * ImageCategoryAdapter.handleEvent will read the model info instead.
 */
package com.solvino.qichebaojia.lib.serials.event;

import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.models.overview.model.ModelBasicInfo;
import com.solvino.qichebaojia.lib.serials.overview.model.SerialBasicInfo;

/**
 * 分发 车系信息或者车型信息 事件
 */
public class SerialInfoOrModelInfoForwardEvent extends Event {
    private boolean isSerial = false;
    private ModelBasicInfo modelBasicInfo;
    private SerialBasicInfo serialBasicInfo;

    public boolean isSerial() {
        return isSerial;
    }

    public void setSerial(boolean serial) {
        isSerial = serial;
    }

    public ModelBasicInfo getModelBasicInfo() {
        return modelBasicInfo;
    }

    public void setModelBasicInfo(ModelBasicInfo modelBasicInfo) {
        this.modelBasicInfo = modelBasicInfo;
    }

    public SerialBasicInfo getSerialBasicInfo() {
        return serialBasicInfo;
    }

    public void setSerialBasicInfo(SerialBasicInfo serialBasicInfo) {
        this.serialBasicInfo = serialBasicInfo;
    }
}
