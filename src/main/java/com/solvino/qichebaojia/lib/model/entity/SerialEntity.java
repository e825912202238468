package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 车系：名称、品牌、级别、厂商、图片和指导价区间（元）
 */
public class SerialEntity implements Serializable {
    private long id;
    private String name;
    private long brandId;
    private String level;
    private String factoryName;
    private String logoUrl;
    private String imageUrl;
    private long minPrice;
    private long maxPrice;
    private int saleStatus;
    private boolean newEnergy;
    private boolean hasPanorama;
    private int carCount;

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

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public boolean isNewEnergy() {
        return newEnergy;
    }

    public void setNewEnergy(boolean newEnergy) {
        this.newEnergy = newEnergy;
    }

    public boolean isHasPanorama() {
        return hasPanorama;
    }

    public void setHasPanorama(boolean hasPanorama) {
        this.hasPanorama = hasPanorama;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }
}
