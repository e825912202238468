package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class PaiHangBangEntity implements Serializable {
    private int code;
    private String name;
    private List<SerialSimpleEntity> value;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SerialSimpleEntity> getValue() {
        return value;
    }

    public void setValue(List<SerialSimpleEntity> value) {
        this.value = value;
    }
}
