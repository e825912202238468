/*
 * Holds one user review: an id, advantages and shortcomings text, the buyer's city, name and
 * avatar, and a bare-car price, each with a plain getter and setter.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

public class Reputation implements Serializable {
    private int csId;// 口碑id
    private String advantage;// 优点
    private String buyCity;// 购车城市
    private String userName;// 用户名称
    /**
     * Stored as a primitive float, so an unset price reads as 0.0 and cannot be told apart from a
     * real zero.
     */
    private float bareVehiclePrice;// 裸车价格
    private String shortcomings;// 缺点
    private String avatar;// 用户头像

    public int getCsId() {
        return csId;
    }

    public void setCsId(int csId) {
        this.csId = csId;
    }

    public String getAdvantage() {
        return advantage;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public String getBuyCity() {
        return buyCity;
    }

    public void setBuyCity(String buyCity) {
        this.buyCity = buyCity;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public float getBareVehiclePrice() {
        return bareVehiclePrice;
    }

    public void setBareVehiclePrice(float bareVehiclePrice) {
        this.bareVehiclePrice = bareVehiclePrice;
    }

    public String getShortcomings() {
        return shortcomings;
    }

    public void setShortcomings(String shortcomings) {
        this.shortcomings = shortcomings;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
