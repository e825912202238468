package com.miravex.choosecar.lib.ui.car.entity;

/**
 * 车款概要里的一个经销商及其报价
 */
public class SpecSummaryDealerEntity {
    private DealerEntity dealerEntity = new DealerEntity();

    public DealerEntity getDealerEntity() {
        return dealerEntity;
    }

    public void setDealerEntity(DealerEntity dealerEntity) {
        this.dealerEntity = dealerEntity;
    }

    public static class DealerEntity {
        private int dealerId;
        private String shortName;
        private String address;
        private String bussinessArea;
        private String dealerPrice;
        private String phone;
        private String distance;
        /** 惠聚客经销商(显示“优惠”) */
        private boolean HJK;
        /** 1 有促销 */
        private int isPromotion;
        /** 1 24小时电话 */
        private int is24Hour;
        /** 1 400认证电话 */
        private int isPhoneAuth;

        public int getDealerId() {
            return dealerId;
        }

        public void setDealerId(int dealerId) {
            this.dealerId = dealerId;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBussinessArea() {
            return bussinessArea;
        }

        public void setBussinessArea(String bussinessArea) {
            this.bussinessArea = bussinessArea;
        }

        public String getDealerPrice() {
            return dealerPrice;
        }

        public void setDealerPrice(String dealerPrice) {
            this.dealerPrice = dealerPrice;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public boolean isHJK() {
            return HJK;
        }

        public void setHJK(boolean HJK) {
            this.HJK = HJK;
        }

        public int getIsPromotion() {
            return isPromotion;
        }

        public void setIsPromotion(int isPromotion) {
            this.isPromotion = isPromotion;
        }

        public int getIs24Hour() {
            return is24Hour;
        }

        public void setIs24Hour(int is24Hour) {
            this.is24Hour = is24Hour;
        }

        public int getIsPhoneAuth() {
            return isPhoneAuth;
        }

        public void setIsPhoneAuth(int isPhoneAuth) {
            this.isPhoneAuth = isPhoneAuth;
        }
    }
}
