package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * The series, model and dealer a phone call is made about; -1 stands for an unknown one.
 */
public class CallPhoneExtraParam implements Serializable {
    private final int seriesId;
    private final int modelId;
    private final int dealerId;

    public CallPhoneExtraParam(long seriesId, long modelId, long dealerId) {
        this.seriesId = (int) seriesId;
        this.modelId = (int) modelId;
        this.dealerId = (int) dealerId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public int getModelId() {
        return modelId;
    }

    public int getDealerId() {
        return dealerId;
    }
}
