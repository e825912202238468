/*
 * Carries ten private fields for one series entry, each written only through its setter and read
 * through its getter, with no validation or derived values; being Serializable, it can be stored
 * or passed as a whole.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 车系总览 相关栏目 车系信息实体类
 */
public class RelateSerials  implements Serializable {

    /**
     * A fixed version id keeps previously serialized instances readable after compatible field
     * changes; change it only when old serialized data must be rejected.
     */
    private static final long serialVersionUID = 1L;

    private int serialId;			// 车系ID
    private String serialName;		// 车系名称
    private String serialLogo;		// 车系Logo
    private String serialImage;     // 车型图片
    /**
     * Prices are whole ints here, while SerialBaseInfo and SerialSimpleEntity use Float; an unset
     * price reads as 0, which cannot be told apart from a real 0, and nothing checks that minPrice
     * is at most maxPrice.
     */
    private int minPrice;			// 最小价格
    private int maxPrice;			// 最大价格
    private String serialLevel;		// 车系级别
    private String factoryName;		// 厂商名称
    private int brandId;			// 品牌id
    private String brandName;		// 品牌名称

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public void setSerialLogo(String serialLogo) {
        this.serialLogo = serialLogo;
    }

    public void setSerialImage(String serialImage) {
        this.serialImage = serialImage;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setSerialLevel(String serialLevel) {
        this.serialLevel = serialLevel;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getSerialId() {
        return serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public String getSerialLogo() {
        return serialLogo;
    }

    public String getSerialImage() {
        return serialImage;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public String getSerialLevel() {
        return serialLevel;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }
}
