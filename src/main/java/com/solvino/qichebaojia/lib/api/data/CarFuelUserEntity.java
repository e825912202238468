/*
 * Describes one user's fuel or electricity consumption report for a car. It records who posted it
 * and when, the city, traffic and air-conditioning conditions, and the measured figures, plus an
 * ID, status and display order. It is a serializable bean with plain accessors.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CarFuelUserEntity implements Serializable {
    private static final long serialVersionUID = 1;

    /**
     * 车款ID
     */
    private int carId;
    /**
     * 城市代码
     */
    private String cityCode;
    /**
     * 是否开空调
     */
    private boolean conditioning;
    /**
     * 显示顺序
     */
    private int displayOrder;
    /**
     * 平均百公里电耗
     */
    private Float electricity100km;
    /**
     * 百公里油耗(L)
     */
    private Float fuel100km;
    /**
     * 主键ID
     */
    private long id;
    /**
     * 油耗发布的时间戳
     */
    private long publishTime;
    /**
     * 状态
     */
    private int status;
    /**
     * 交通状况
     */
    private String traffic;
    /**
     * 用户昵称
     */
    private String userNickName;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public boolean isConditioning() {
        return conditioning;
    }

    public void setConditioning(boolean conditioning) {
        this.conditioning = conditioning;
    }

    /**
     * Only stored here; nothing in this class sorts reports by it.
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * Both consumption figures are boxed Float and may be null, so a report can carry a fuel
     * value, an electricity value or neither; check before unboxing.
     */
    public Float getElectricity100km() {
        return electricity100km;
    }

    public void setElectricity100km(Float electricity100km) {
        this.electricity100km = electricity100km;
    }

    public Float getFuel100km() {
        return fuel100km;
    }

    public void setFuel100km(Float fuel100km) {
        this.fuel100km = fuel100km;
    }

    /**
     * The long ID is the report's own key, separate from carId, which names the car the report
     * belongs to.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returned as the raw long stamp; this class does not fix its unit, so converting it to a date
     * needs the unit the source uses.
     */
    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}
