/*
 * Parcelable record for one location: address and city, a token and provider string, coordinates,
 * distance, and per-location figures such as fine, score, counts, rank and danger. Callers fill it
 * through setters and pass it between components; writeToParcel flattens it and CREATOR rebuilds
 * it on the receiving side.
 */
package cn.callalin.android.weizhanglib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class WeiZhang implements Parcelable {
    /**
     * Fields without a modifier are package-private, so other classes in this data package can
     * read and write them directly without going through the setters.
     */
    String address;
    String cityCode;
    String cityName;
    int danger;//危险系数
    int fine;//罚款
    /**
     * Frequency is text, not a number, so it is parcelled with writeString rather than writeInt.
     */
    String frequency;//违章频率
    String token;
    int rank;//路段排名
    int score;//路段扣分
    int vehicleCount;//涉及车辆
    int weizhangCount;//违章总数
    int distance;//距离
    /**
     * Coordinates are doubles that default to 0.0 until set, so an unset position reads as 0,0.
     */
    double latitude;
    double longitude;
    private String provider;

    public WeiZhang(){
    }

    public int describeContents(){
        return 0;
    }

    public String getAddress(){
        return this.address;
    }

    public String getCityCode(){
        return this.cityCode;
    }

    public int getDanger(){
        return this.danger;
    }
    
    public int getDistance(){
        return this.distance;
    }

    public int getFine(){
        return this.fine;
    }

    public String getFrequency(){
        return this.frequency;
    }

    public double getLatitude(){
        return this.latitude;
    }

    public double getLongitude(){
        return this.longitude;
    }

    public int getScore(){
        return this.score;
    }

    public String getToken(){
        return this.token;
    }

    public int getVehicleCount(){
        return this.vehicleCount;
    }

    public int getWeizhangCount(){
        return this.weizhangCount;
    }

    public void setAddress(String address){
        this.address = address;
    }

    public void setCityCode(String cityCode){
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName){
        this.cityName = cityName;
    }
    
    public void setDanger(int danger){
        this.danger = danger;
    }
    
    public void setDistance(int distance){
        this.distance = distance;
    }

    public void setFine(int fine){
        this.fine = fine;
    }

    public void setFrequency(String frequency){
        this.frequency = frequency;
    }

    public void setLatitude(double latitude){
        this.latitude = latitude;
    }

    public void setLongitude(double longitude){
        this.longitude = longitude;
    }

    public void setProvider(String provider){
        this.provider = provider;
    }

    public void setScore(int score){
        this.score = score;
    }

    public void setToken(String token){
        this.token = token;
    }

    public void setVehicleCount(int vehicleCount){
        this.vehicleCount = vehicleCount;
    }

    public void setWeizhangCount(int weizhangCount){
        this.weizhangCount = weizhangCount;
    }

    /**
     * Wire layout is five strings, then seven ints, then two doubles; the creator must read them
     * in this same order and with the same types, so any field added or moved here has to change
     * there too. writeString accepts null, so unset string fields travel as null.
     */
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(address);
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeString(token);
        dest.writeString(frequency);
        dest.writeInt(danger);
        dest.writeInt(fine);
        dest.writeInt(rank);
        dest.writeInt(score);
        dest.writeInt(vehicleCount);
        dest.writeInt(weizhangCount);
        dest.writeInt(distance);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);

    }

    /**
     * Factory the platform looks up by this exact name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new WeiZhangCreator();

}
