/*
 * Carries one dealer's offer for a car type: address, city, coordinates, phone, promotion window,
 * prices and sale flags, plus two local flags, checked and divider. Equality and hashing rest on
 * dealerId alone, so hash-based collections treat two entries for the same dealer as one, whatever
 * their car type or price. DealerListResultEntity groups these into local and nearby lists.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

public class DealerEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * Promotion begin and end times are kept as raw strings; nothing here parses or orders them,
     * so any date comparison falls to the caller.
     */
    private String beginPromotionTime;
    private int cartypeId;
    private String cartypeName;
    private String cityCode;
    private String cityName;
    private String coordinate;
    private int dealerId;
    private String dealerName;
    private String endPromotionTime;
    /**
     * guidePrice and minPrice are boxed Integer, so a missing price stays null, and unboxing it
     * into an int without a check throws NullPointerException.
     */
    private Integer guidePrice;
    /**
     * The accessors for these three flags are isIs24Hour/setIs24Hour, isPromotion/setIsPromotion
     * and isQuickResponse/setIsQuickResponse; renaming any of them changes the bean property names
     * that a JSON mapper or other caller looks up.
     */
    private boolean is24Hour;
    private boolean isPromotion;
    private boolean isQuickResponse;
    private Integer minPrice;
    private String phoneNumber;
    private String produceStatus;
    private String saleArea;
    private int saleStatus;
    private String shortName;
    private String simpleProfile;
    private String stock;
    private String type;
    private String year;

    /**
     * checked and divider take no part in equals or hashCode, so toggling them never moves an
     * entry inside a HashSet or changes which map key it matches.
     */
    private boolean checked;
    private boolean divider;


    /**
     * Two entries are equal only when both have exactly the class DealerEntity and share dealerId;
     * for example, dealerId 42 with cartypeId 1 equals dealerId 42 with cartypeId 2, so a HashSet
     * keeps just the first of them.
     */
    @Override
    public boolean equals(Object obj) {
        // The starting value true is always replaced by the id comparison; the early returns
        // handle the same reference, null and a different runtime class.
        boolean rc = true;
        if (this == obj)
            return true;
        // getClass rather than instanceof means an instance of a subclass never equals a plain
        // DealerEntity, even with the same dealerId.
        if (obj == null || getClass() != obj.getClass())
            return false;
        DealerEntity that = (DealerEntity) obj;
        rc = this.dealerId == that.dealerId;
        return rc;
    }

    @Override
    public int hashCode() {
        // Returning dealerId keeps hashCode consistent with equals: equal ids give equal hashes,
        // and ids 7 and 8 land in different buckets.
        return dealerId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBeginPromotionTime() {
        return beginPromotionTime;
    }

    public void setBeginPromotionTime(String beginPromotionTime) {
        this.beginPromotionTime = beginPromotionTime;
    }

    public int getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
    }

    public String getCartypeName() {
        return cartypeName;
    }

    public void setCartypeName(String cartypeName) {
        this.cartypeName = cartypeName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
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

    public String getEndPromotionTime() {
        return endPromotionTime;
    }

    public void setEndPromotionTime(String endPromotionTime) {
        this.endPromotionTime = endPromotionTime;
    }

    public Integer getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(Integer guidePrice) {
        this.guidePrice = guidePrice;
    }

    public boolean isIs24Hour() {
        return is24Hour;
    }

    public void setIs24Hour(boolean is24Hour) {
        this.is24Hour = is24Hour;
    }

    public boolean isPromotion() {
        return isPromotion;
    }

    public void setIsPromotion(boolean isPromotion) {
        this.isPromotion = isPromotion;
    }

    public boolean isQuickResponse() {
        return isQuickResponse;
    }

    public void setIsQuickResponse(boolean isQuickResponse) {
        this.isQuickResponse = isQuickResponse;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProduceStatus() {
        return produceStatus;
    }

    public void setProduceStatus(String produceStatus) {
        this.produceStatus = produceStatus;
    }

    public String getSaleArea() {
        return saleArea;
    }

    public void setSaleArea(String saleArea) {
        this.saleArea = saleArea;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getSimpleProfile() {
        return simpleProfile;
    }

    public void setSimpleProfile(String simpleProfile) {
        this.simpleProfile = simpleProfile;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isDivider() {
        return divider;
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
    }
}
