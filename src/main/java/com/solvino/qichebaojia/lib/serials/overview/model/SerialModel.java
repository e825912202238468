/*
 * Describes one car model within a serial: identity, prices, year, feature flags, sale state and
 * comparison flags. Equality and hashing rest on modelId alone. Collections therefore treat two
 * objects with the same modelId as one model, even when their other fields differ.
 */
package com.solvino.qichebaojia.lib.serials.overview.model;

/**
 * 车款信息
 */
public class SerialModel {
    /**
     * serialId links the model to its serial but plays no part in equality, so the same modelId
     * under two serials still compares equal.
     */
    private int serialId;
    private int modelId;
    private String modelName; // 车型的名称
    private String transmission; // 变速箱
    /**
     * A raw int with no range check.
     */
    private int popularity; // 热度
    /**
     * minPrice and guidePrice are floats with no ordering or sign checks; unset values read 0.0.
     */
    private float minPrice; // 最低价格
    private float guidePrice; // 指导价
    private String year; // 款式
    private boolean isNewEnergyCar; // 是否是新能源车
    private boolean isTaxCutCar; // 是否是减税车
    private boolean isNewCar; // 是否是新车

    private int brandId;
    private String brandName;
    private String serialName;

    /**
     * No constructor sets this, so it stays null until setDisplayStatus is called, unlike
     * SerialBasicInfo, which defaults to LISTED.
     */
    private ModelDisplayStatus displayStatus;
    /**
     * Stored separately from displayStatus; the code does not derive one from the other, so they
     * can disagree.
     */
    private boolean onSale; // 是否已经在售
    private boolean isParallelImport; // 是否是平行进口车
    /**
     * isInPk and canPk are plain flags set by callers; nothing here links them to PkModel or to
     * each other.
     */
    private boolean isInPk;
    private boolean canPk;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(float guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isInPk() {
        return isInPk;
    }

    public void setInPk(boolean inPk) {
        this.isInPk = inPk;
    }

    public boolean isCanPk() {
        return canPk;
    }

    public void setCanPk(boolean canPk) {
        this.canPk = canPk;
    }

    public boolean isOnSale() {
        return onSale;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
    }

    public boolean isNewEnergyCar() {
        return isNewEnergyCar;
    }

    public void setNewEnergyCar(boolean newEnergyCar) {
        isNewEnergyCar = newEnergyCar;
    }

    public boolean isTaxCutCar() {
        return isTaxCutCar;
    }

    public void setTaxCutCar(boolean taxCutCar) {
        isTaxCutCar = taxCutCar;
    }

    public boolean isNewCar() {
        return isNewCar;
    }

    public void setNewCar(boolean newCar) {
        isNewCar = newCar;
    }

    public boolean isParallelImport() {
        return isParallelImport;
    }

    public void setParallelImport(boolean parallelImport) {
        isParallelImport = parallelImport;
    }

    public ModelDisplayStatus getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(ModelDisplayStatus displayStatus) {
        this.displayStatus = displayStatus;
    }

    /**
     * Any SerialModel, including a subclass, with the same modelId is equal: two models with id
     * 1024 still match even with different names, prices or years.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SerialModel)) return false;

        SerialModel that = (SerialModel) o;

        return this.modelId == that.modelId;

    }

    /**
     * Returns modelId directly, consistent with equals: id 1024 hashes to 1024, and models whose
     * id was never set all share 0 and compare equal.
     */
    @Override
    public int hashCode() {
        return modelId;
    }

    /**
     * Labels modelName as modeName and displayStatus as saleStatus, and omits the brand fields,
     * serialName, isInPk and canPk.
     */
    @Override
    public String toString() {
        return "SerialModel{" +
                "serialId=" + serialId +
                ", modelId=" + modelId +
                ", modeName='" + modelName + '\'' +
                ", transmission='" + transmission + '\'' +
                ", popularity=" + popularity +
                ", minPrice=" + minPrice +
                ", guidePrice=" + guidePrice +
                ", year='" + year + '\'' +
                ", isNewEnergyCar=" + isNewEnergyCar +
                ", isTaxCutCar=" + isTaxCutCar +
                ", isNewCar=" + isNewCar +
                ", saleStatus=" + displayStatus +
                ", onSale=" + onSale +
                ", isParallelImport=" + isParallelImport +
                '}';
    }
}
