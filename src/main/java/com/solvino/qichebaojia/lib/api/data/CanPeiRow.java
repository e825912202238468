package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CanPeiRow implements Serializable {
    private int id;
    private String name;
    private List<CanPeiRowCell> values;
    private boolean different;
    private CanPeiParamBoldPolicy boldPolicy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CanPeiRowCell> getValues() {
        return values;
    }

    public void setValues(List<CanPeiRowCell> values) {
        this.values = values;
    }

    public boolean isDifferent() {
        return different;
    }

    public void setDifferent(boolean different) {
        this.different = different;
    }

    public CanPeiParamBoldPolicy getBoldPolicy() {
        return boldPolicy;
    }

    public void setBoldPolicy(CanPeiParamBoldPolicy boldPolicy) {
        this.boldPolicy = boldPolicy;
    }
}
