/*
 * Holds device and environment readings, all as plain strings, so they can be passed around as one
 * Serializable object. Each field is public and also has a getter and setter, so both paths read
 * and write the same value. Nothing is validated or converted, and any field may stay null. No
 * serialVersionUID is declared, so the default serialized form is computed from the class
 * structure and changes whenever a field is added or removed.
 */
package com.megvii.demo.bean;

import java.io.Serializable;

public class DeviceAppayInfo implements Serializable {
    public String device_id;
    public String MEID;
    public String ANDROID_ID;
    public String imei;
    public String imsi;
    public String gpsLatitude;//纬度
    public String gpsLongitude;//经度
    public String wifiName;
    public String bootTime;
    public String mobileBattery;
    public String systemModel;
    public String deviceBrand;
    /**
     * mobNum and simStatus have accessors like the other fields, but toString does not print them.
     */
    public String mobNum;
    public String simStatus;

    public String getMobNum() {
        return mobNum;
    }

    public void setMobNum(String mobNum) {
        this.mobNum = mobNum;
    }

    public String getSimStatus() {
        return simStatus;
    }

    public void setSimStatus(String simStatus) {
        this.simStatus = simStatus;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getMEID() {
        return MEID;
    }

    public void setMEID(String MEID) {
        this.MEID = MEID;
    }

    public String getANDROID_ID() {
        return ANDROID_ID;
    }

    public void setANDROID_ID(String ANDROID_ID) {
        this.ANDROID_ID = ANDROID_ID;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public void setGpsLatitude(String gpsLatitude) {
        this.gpsLatitude = gpsLatitude;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public void setGpsLongitude(String gpsLongitude) {
        this.gpsLongitude = gpsLongitude;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getBootTime() {
        return bootTime;
    }

    public void setBootTime(String bootTime) {
        this.bootTime = bootTime;
    }

    public String getMobileBattery() {
        return mobileBattery;
    }

    public void setMobileBattery(String mobileBattery) {
        this.mobileBattery = mobileBattery;
    }

    /**
     * getDeviceMode and setDeviceMode read and write systemModel, and no accessor is named after
     * that field. Getter-based property mapping therefore sees the value as deviceMode, while
     * field-based serialization uses systemModel.
     */
    public String getDeviceMode() {
        return systemModel;
    }

    public void setDeviceMode(String deviceMode) {
        this.systemModel = deviceMode;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    @Override
    public String toString() {
        // Only device_id, imei, the GPS pair, wifiName, bootTime, mobileBattery, systemModel and
        // deviceBrand are printed; MEID, ANDROID_ID, imsi, mobNum and simStatus never appear in
        // the output. A null field prints inside quotes, for example imei='null'.
        return "DeviceAppayInfo{" +
                "deviiceId='" + device_id + '\'' +
                "imei='" + imei + '\'' +
                ", gpsLatitude='" + gpsLatitude + '\'' +
                ", gpsLongitude='" + gpsLongitude + '\'' +
                ", wifiName='" + wifiName + '\'' +
                ", bootTime='" + bootTime + '\'' +
                ", mobileBattery='" + mobileBattery + '\'' +
                ", systemModel='" + systemModel + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                '}';
    }
}
