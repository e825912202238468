package cn.callalin.bitauto.data;

import java.io.Serializable;

public class ErshoucheBrandEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String brandCode;
    private String brandName;
    private int minPrice;

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }
}
