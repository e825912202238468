package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class SerialEntity implements Serializable {
    private int id;
    private String name;
    private String serialName;
    private String imgUrl;
    private String level;
    private boolean hasNewCar;
    private boolean hasNewEnergy;
    private boolean hasParallelImport;
    private boolean hasUpcoming;
    private Float minPrice;
    private Float maxPrice;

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

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isHasNewCar() {
        return hasNewCar;
    }

    public void setHasNewCar(boolean hasNewCar) {
        this.hasNewCar = hasNewCar;
    }

    public boolean isHasNewEnergy() {
        return hasNewEnergy;
    }

    public void setHasNewEnergy(boolean hasNewEnergy) {
        this.hasNewEnergy = hasNewEnergy;
    }

    public boolean isHasParallelImport() {
        return hasParallelImport;
    }

    public void setHasParallelImport(boolean hasParallelImport) {
        this.hasParallelImport = hasParallelImport;
    }

    public boolean isHasUpcoming() {
        return hasUpcoming;
    }

    public void setHasUpcoming(boolean hasUpcoming) {
        this.hasUpcoming = hasUpcoming;
    }

    public Float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Float minPrice) {
        this.minPrice = minPrice;
    }

    public Float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Float maxPrice) {
        this.maxPrice = maxPrice;
    }
}
