package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CanPeiGroup implements Serializable {
    private String name;
    private List<CanPeiRow> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CanPeiRow> getItems() {
        return items;
    }

    public void setItems(List<CanPeiRow> items) {
        this.items = items;
    }
}
