package com.miravex.choosecar.lib.ui.car.entity;

/**
 * One series found by the catalogue search.
 */
public class CarSearchResultEntity {
    private int id;
    private String name;

    public CarSearchResultEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
