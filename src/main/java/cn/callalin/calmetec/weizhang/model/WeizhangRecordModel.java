package cn.callalin.calmetec.weizhang.model;

import java.io.Serializable;

/**
 * One violation record of a vehicle: where, when, why, fine and points, and whether it can be handled by proxy.
 */
public class WeizhangRecordModel implements Serializable {

    private String carNo;
    private String carType;
    private String cityCode;
    private String weizhangCity;
    private String time;
    private String reason;
    private String ruleId;
    private String authority;
    private String address;
    private int fine;
    private int score;
    private int status;
    private int danger;
    private String token;
    private boolean wzDeal;

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getWeizhangCity() {
        return weizhangCity;
    }

    public void setWeizhangCity(String weizhangCity) {
        this.weizhangCity = weizhangCity;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getFine() {
        return fine;
    }

    public void setFine(int fine) {
        this.fine = fine;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDanger() {
        return danger;
    }

    public void setDanger(int danger) {
        this.danger = danger;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isWzDeal() {
        return wzDeal;
    }

    public void setWzDeal(boolean wzDeal) {
        this.wzDeal = wzDeal;
    }
}
