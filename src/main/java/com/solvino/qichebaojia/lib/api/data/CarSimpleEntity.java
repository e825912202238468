package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CarSimpleEntity implements Serializable {
    private int id;
    private String name;
    private int saleStatus;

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

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }
}
