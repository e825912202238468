package cn.callalin.android.weizhanglib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * One road section of a city's violation ranking: where it is, its rank, how many violations and
 * cars it has seen, and the usual fine and points.
 */
public class CityRankEntity extends IdEntity {
    private String address;
    private String cityCode;
    private String token;
    private int rank;
    private int danger;
    private int fine;
    private int score;
    private String frequency;
    private int vehicleCount;
    private int weizhangCount;
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getDanger() {
        return danger;
    }

    public void setDanger(int danger) {
        this.danger = danger;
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

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public int getVehicleCount() {
        return vehicleCount;
    }

    public void setVehicleCount(int vehicleCount) {
        this.vehicleCount = vehicleCount;
    }

    public int getWeizhangCount() {
        return weizhangCount;
    }

    public void setWeizhangCount(int weizhangCount) {
        this.weizhangCount = weizhangCount;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
