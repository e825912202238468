package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 车系：名称、品牌、级别、厂商、图片和指导价区间（元）
 */
public class SerialEntity implements Serializable {
    /** The "全部车系" row of a series choice: any series of the brand. */
    public static final SerialEntity ALL = new SerialEntity();

    static {
        ALL.setId(-1);
        ALL.setName("全部车系");
    }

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
    private String showGuidePrice;
    private int showColor;
    private List<String> newTags;
    /**
     * An ad or a parallel-import serial that a list row shows in place of this serial; not sent.
     */
    private transient Object extraObject;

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

    public String getShowGuidePrice() {
        return showGuidePrice;
    }

    public void setShowGuidePrice(String showGuidePrice) {
        this.showGuidePrice = showGuidePrice;
    }

    /**
     * 1 shows the price in the highlight colour.
     */
    public int getShowColor() {
        return showColor;
    }

    public void setShowColor(int showColor) {
        this.showColor = showColor;
    }

    public List<String> getNewTags() {
        return newTags;
    }

    public void setNewTags(List<String> newTags) {
        this.newTags = newTags;
    }

    public Object getExtraObject() {
        return extraObject;
    }

    public void setExtraObject(Object extraObject) {
        this.extraObject = extraObject;
    }
}
