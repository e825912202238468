package cn.callalin.bitauto.data;

import java.io.Serializable;

public class DealerEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String dealerId;
    private String dealerShortName;
    private String tel400;
    private String vendorPrice;
    private String promotePrice;
    private String newsTitle;
    private String newsUrl;
    private String newsRemainingDays;
    private String bizMode;
    private String saleRange;
    private String latitude;
    private String longitude;
    private String address;
    private int cityId;
    private int serialId;
    private int carId;
    private String bitAutoUrl;
    private boolean defaultChecked;
    private boolean checked;
    private boolean hideBlankView;

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerShortName() {
        return dealerShortName;
    }

    public void setDealerShortName(String dealerShortName) {
        this.dealerShortName = dealerShortName;
    }

    public String getTel400() {
        return tel400;
    }

    public void setTel400(String tel400) {
        this.tel400 = tel400;
    }

    public String getVendorPrice() {
        return vendorPrice;
    }

    public void setVendorPrice(String vendorPrice) {
        this.vendorPrice = vendorPrice;
    }

    public String getPromotePrice() {
        return promotePrice;
    }

    public void setPromotePrice(String promotePrice) {
        this.promotePrice = promotePrice;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getNewsRemainingDays() {
        return newsRemainingDays;
    }

    public void setNewsRemainingDays(String newsRemainingDays) {
        this.newsRemainingDays = newsRemainingDays;
    }

    public String getBizMode() {
        return bizMode;
    }

    public void setBizMode(String bizMode) {
        this.bizMode = bizMode;
    }

    public String getSaleRange() {
        return saleRange;
    }

    public void setSaleRange(String saleRange) {
        this.saleRange = saleRange;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getBitAutoUrl() {
        return bitAutoUrl;
    }

    public void setBitAutoUrl(String bitAutoUrl) {
        this.bitAutoUrl = bitAutoUrl;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHideBlankView() {
        return hideBlankView;
    }

    public void setIsHideBlankView(boolean hideBlankView) {
        this.hideBlankView = hideBlankView;
    }
}
