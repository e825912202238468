package com.solvino.qichebaojia.lib.model;

import java.io.Serializable;

public class CarLevel implements Serializable {
    private String name;
    private String value;
    private int resourceId;

    public CarLevel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public CarLevel(String name, int resourceId) {
        this.name = name;
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getResourceId() {
        return resourceId;
    }
}
