/*
 * Carries the fuel and electricity consumption details for one car. It combines official figures,
 * user-reported averages, battery and charging data and a price, with one flag that tells electric
 * from fuel cars apart. It is a plain serializable bean in which every member is a field accessor.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CarFuelDetailEntity implements Serializable {
    /**
     * Pinned to 1 so serialized copies remain compatible after field changes that Java treats as
     * compatible.
     */
    private static final long serialVersionUID = 1;

    /**
     * 电池容量
     */
    private Float batteryCapacity;
    /**
     * 续航里程
     */
    private Float batteryRange;
    /**
     * 工信部百公里综合油耗
     */
    private float combinedFuelConsumption;
    /**
     * 平均百公里电耗
     */
    private Float electricity;
    /**
     * 快速充电时间
     */
    private Float fastChargeTime;
    /**
     * 平均百公里油耗
     */
    private Float fuel;
    /**
     * 是否为纯电（true为电动车,false表示燃油车）
     */
    private boolean isElectric;
    /**
     * 工信部百公里油耗
     */
    private float ministryFuel;
    /**
     * 郊区油耗
     */
    private float outskirtsFuel;
    /**
     * 成交价格
     */
    private Float price;
    /**
     * 充电时间
     */
    private Float rechargeTime;
    /**
     * 城镇油耗
     */
    private float townFuel;
    /**
     * 用户油耗数量
     */
    private int userFuelCount;
    private float withFuel;

    /**
     * Boxed Float getters such as this one, along with those for batteryRange, electricity,
     * fastChargeTime, fuel and rechargeTime, may return null when the value was never set, so
     * unbox only after a check.
     */
    public Float getBatteryCapacity() {
        return batteryCapacity;
    }

    public void setBatteryCapacity(Float batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public Float getBatteryRange() {
        return batteryRange;
    }

    public void setBatteryRange(Float batteryRange) {
        this.batteryRange = batteryRange;
    }

    /**
     * Primitive float, so an absent value reads as 0 and cannot be told apart from a real zero;
     * the same holds for ministryFuel, outskirtsFuel, townFuel and withFuel.
     */
    public float getCombinedFuelConsumption() {
        return combinedFuelConsumption;
    }

    public void setCombinedFuelConsumption(float combinedFuelConsumption) {
        this.combinedFuelConsumption = combinedFuelConsumption;
    }

    public Float getElectricity() {
        return electricity;
    }

    public void setElectricity(Float electricity) {
        this.electricity = electricity;
    }

    public Float getFastChargeTime() {
        return fastChargeTime;
    }

    public void setFastChargeTime(Float fastChargeTime) {
        this.fastChargeTime = fastChargeTime;
    }

    public Float getFuel() {
        return fuel;
    }

    public void setFuel(Float fuel) {
        this.fuel = fuel;
    }

    /**
     * The boolean is read through getIsElectric and written through setIsElectric rather than the
     * usual isX/setX pair, so mappers and callers must use these names.
     */
    public boolean getIsElectric() {
        return isElectric;
    }

    public void setIsElectric(boolean isElectric) {
        this.isElectric = isElectric;
    }

    public float getMinistryFuel() {
        return ministryFuel;
    }

    public void setMinistryFuel(float ministryFuel) {
        this.ministryFuel = ministryFuel;
    }

    public float getOutskirtsFuel() {
        return outskirtsFuel;
    }

    public void setOutskirtsFuel(float outskirtsFuel) {
        this.outskirtsFuel = outskirtsFuel;
    }

    /**
     * May return null like the other boxed values; treat null as no price rather than unboxing it
     * to 0.
     */
    public Float getPrice() {
        return price;
    }

    public void setPrice(Float price) {
        this.price = price;
    }

    public Float getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(Float rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public float getTownFuel() {
        return townFuel;
    }

    public void setTownFuel(float townFuel) {
        this.townFuel = townFuel;
    }

    public int getUserFuelCount() {
        return userFuelCount;
    }

    public void setUserFuelCount(int userFuelCount) {
        this.userFuelCount = userFuelCount;
    }

    public float getWithFuel() {
        return withFuel;
    }

    public void setWithFuel(float withFuel) {
        this.withFuel = withFuel;
    }
}
