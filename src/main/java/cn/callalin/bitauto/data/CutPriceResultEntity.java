package cn.callalin.bitauto.data;

import java.io.Serializable;

public class CutPriceResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int carId;
    private String carImage;
    private String carName;
    private String carYear;
    private String csShowName;
    private String dealerName;
    private String dealerTel;
    private Float depreciatePrice;
    private Float referPrice;
    private Float salePrice;
    private int serialId;
    private java.util.List<CutPriceDealersResultEntity> dealers;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarImage() {
        return carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getCsShowName() {
        return csShowName;
    }

    public void setCsShowName(String csShowName) {
        this.csShowName = csShowName;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getDealerTel() {
        return dealerTel;
    }

    public void setDealerTel(String dealerTel) {
        this.dealerTel = dealerTel;
    }

    public Float getDepreciatePrice() {
        return depreciatePrice;
    }

    public void setDepreciatePrice(Float depreciatePrice) {
        this.depreciatePrice = depreciatePrice;
    }

    public Float getReferPrice() {
        return referPrice;
    }

    public void setReferPrice(Float referPrice) {
        this.referPrice = referPrice;
    }

    public Float getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Float salePrice) {
        this.salePrice = salePrice;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public java.util.List<CutPriceDealersResultEntity> getDealers() {
        return dealers;
    }

    public void setDealers(java.util.List<CutPriceDealersResultEntity> dealers) {
        this.dealers = dealers;
    }
}
