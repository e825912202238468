package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class GetCarPropertiesResultEntity implements Serializable {
    private List<CanPeiCarEntity> cars;
    private List<CanPeiGroup> items;

    public List<CanPeiCarEntity> getCars() {
        return cars;
    }

    public void setCars(List<CanPeiCarEntity> cars) {
        this.cars = cars;
    }

    public List<CanPeiGroup> getItems() {
        return items;
    }

    public void setItems(List<CanPeiGroup> items) {
        this.items = items;
    }

    public boolean isEmpty() {
        return cars == null || cars.isEmpty() || items == null || items.isEmpty();
    }
}
