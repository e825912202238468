package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CarTagEntity implements Serializable {
    private int labelId;
    private String labelName;

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
