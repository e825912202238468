package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class CarTypePriceResultEntity implements Serializable {
    private int cartypeId;
    private int dealerId;
    private String dealerName;
    private String shortName;
    private String nameWithYear;
    private String address;
    private String cityName;
    private String coordinate;
    private float distance;
    private float guidePrice;
    private float minPrice;
    private String phoneNumber;
    private String saleArea;
    private String saleAreaName;
    private int stock;
    private String type;
    private long beginPromotionTime;
    private long endPromotionTime;
    private boolean isPromotion;
    private boolean isQuickResponse;
    private boolean presale;
    private boolean divider;
    private boolean hideBlankBottom;

    public int getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
    }

    public int getDealerId() {
        return dealerId;
    }

    public void setDealerId(int dealerId) {
        this.dealerId = dealerId;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getNameWithYear() {
        return nameWithYear;
    }

    public void setNameWithYear(String nameWithYear) {
        this.nameWithYear = nameWithYear;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(float guidePrice) {
        this.guidePrice = guidePrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getSaleArea() {
        return saleArea;
    }

    public void setSaleArea(String saleArea) {
        this.saleArea = saleArea;
    }

    public String getSaleAreaName() {
        return saleAreaName;
    }

    public void setSaleAreaName(String saleAreaName) {
        this.saleAreaName = saleAreaName;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getBeginPromotionTime() {
        return beginPromotionTime;
    }

    public void setBeginPromotionTime(long beginPromotionTime) {
        this.beginPromotionTime = beginPromotionTime;
    }

    public long getEndPromotionTime() {
        return endPromotionTime;
    }

    public void setEndPromotionTime(long endPromotionTime) {
        this.endPromotionTime = endPromotionTime;
    }

    public boolean getIsPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(boolean isPromotion) {
        this.isPromotion = isPromotion;
    }

    public boolean getIsQuickResponse() {
        return isQuickResponse;
    }

    public void setIsQuickResponse(boolean isQuickResponse) {
        this.isQuickResponse = isQuickResponse;
    }

    public boolean isPresale() {
        return presale;
    }

    public void setPresale(boolean presale) {
        this.presale = presale;
    }

    public boolean isDivider() {
        return divider;
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
    }

    public boolean isHideBlankBottom() {
        return hideBlankBottom;
    }

    public void setHideBlankBottom(boolean hideBlankBottom) {
        this.hideBlankBottom = hideBlankBottom;
    }
}
