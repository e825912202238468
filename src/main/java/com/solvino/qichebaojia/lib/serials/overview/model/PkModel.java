/*
 * Carries one comparison entry: a count, two flags marking whether the entry stands for a serial
 * or a model, and the matching ids and serial name.
 */
package com.solvino.qichebaojia.lib.serials.overview.model;

/**
 * 对比model.
 */
public class PkModel {
    private int pkCount;
    /**
     * The two flags are set independently; nothing here keeps them exclusive, so both or neither
     * may be true.
     */
    private boolean isSerial;
    private boolean isModel;
    private int serialId;
    private int modelId;
    private String serialName;

    public PkModel() {
    }

    /**
     * Sets only the count; the flags stay false, both ids zero and the name null.
     */
    public PkModel(int pkCount) {
        this.pkCount = pkCount;
    }

    /**
     * Stores every argument as given, with no checks on ids or name.
     */
    public PkModel(int pkCount, boolean isSerial, boolean isModel, int serialId, int modelId, String serialName) {
        this.pkCount = pkCount;
        this.isSerial = isSerial;
        this.isModel = isModel;
        this.serialId = serialId;
        this.modelId = modelId;
        this.serialName = serialName;
    }

    public int getPkCount() {
        return pkCount;
    }

    public void setPkCount(int pkCount) {
        this.pkCount = pkCount;
    }

    public boolean isSerial() {
        return isSerial;
    }

    public void setSerial(boolean serial) {
        isSerial = serial;
    }

    public boolean isModel() {
        return isModel;
    }

    public void setModel(boolean model) {
        isModel = model;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }
}
