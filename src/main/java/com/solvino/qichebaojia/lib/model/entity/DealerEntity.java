package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * A dealer as the promotion list returns it: id, name, type (4S, general dealer, ...), sale area
 * and the phone number to call.
 */
public class DealerEntity implements Serializable {
    private long id;
    private String name;
    private String typeName;
    private String saleArea;
    private String callPhone;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSaleArea() {
        return saleArea;
    }

    public void setSaleArea(String saleArea) {
        this.saleArea = saleArea;
    }

    public String getCallPhone() {
        return callPhone;
    }

    public void setCallPhone(String callPhone) {
        this.callPhone = callPhone;
    }
}
