package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class FactoryEntity implements Serializable {
    private String factoryName;
    private List<SerialEntity> lists;

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public List<SerialEntity> getLists() {
        return lists;
    }

    public void setLists(List<SerialEntity> lists) {
        this.lists = lists;
    }
}
