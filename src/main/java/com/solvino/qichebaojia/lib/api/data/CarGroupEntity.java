package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class CarGroupEntity implements Serializable {
    private String name;
    private String year;
    private List<CarEntity> cartypes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<CarEntity> getCartypes() {
        return cartypes;
    }

    public void setCartypes(List<CarEntity> cartypes) {
        this.cartypes = cartypes;
    }
}
