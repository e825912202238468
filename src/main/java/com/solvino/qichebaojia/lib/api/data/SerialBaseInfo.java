/*
 * Describes one car series in full: identity, brand and maker, prices, fuel and electricity use,
 * images, ratings and competitor ranking. Most fields are private with getter and setter pairs,
 * but isElectric, compositScore, electricity, fuel and the three has…Height flags are public, so
 * they can be written directly as well as through accessors. The only derived value is
 * isConceptCar, which reads version and is kept out of JSON in both directions.
 */
package com.solvino.qichebaojia.lib.api.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SerialBaseInfo implements Serializable {

    /**
     * A fixed version id lets Java serialization read back instances written before compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    private String bodyStruct;        //车身结构
    private int brandId;              //品牌Id
    private String brandName;         //品牌名称
    private String coverImgUrl;       //车系封面url
    private String factoryName;       //厂商名称
    /**
     * Counts are primitive ints, so a missing count reads as 0.
     */
    private int highlightCount;       //车系亮点总数
    private int imgCount;             //相关图片数量
    public boolean isElectric;        //是否电动车系
    private String level;             //车系级别
    private String logoUrl;           //车系logo地址
    /**
     * The four oil-wear and guide-price values are boxed Floats, so they stay null when the source
     * gives no value; unboxing one without a null check throws NullPointerException.
     */
    private Float maxAvgOilWear;      //最大平均油耗
    private Float maxGuidePrice;      //最大指导价
    private Float minAvgOilWear;      //最小平均耗油
    private Float minGuidePrice;      //最小指导价
    /**
     * A ready-made price range string kept next to the numeric minGuidePrice and maxGuidePrice;
     * nothing here keeps the two forms in step.
     */
    private String priceName;         //车系售卖价格范围
    private int saleStatus;           //车系销售状态
    private int serialId;             //车系ID
    private String serialLogo;        //车系Logo
    private String serialName;        //车系名称
    private String shortInfo;         //车系简介

    /**
     * Competitor count and ranking are independent ints that default to 0; nothing checks that the
     * ranking lies within the count.
     */
    private int competeSerialCount;   //竞品车数量
    private int competeSerialRanking; //竞品车排名
    private String displacement;      //排量
    /**
     * isConceptCar compares this against a literal, so changing how this string is spelled changes
     * that result.
     */
    private String version;           // 概念车/量产车

    /**
     * A primitive float, so an absent score reads as 0.0 rather than null, unlike the boxed price
     * and oil-wear fields.
     */
    public float compositScore;       //综合评分
    public String electricity;        //电耗
    public String fuel;               //油耗

    /**
     * These three public flags have plain is/set accessors, and nothing in this class ties them to
     * the score, electricity or fuel values.
     */
    public boolean hasCommentScoreHeight;
    public boolean hasElectricityHeight;
    public boolean hasFuelHeight;

    public int getCompeteSerialRanking() {
        return competeSerialRanking;
    }

    public void setCompeteSerialRanking(int competeSerialRanking) {
        this.competeSerialRanking = competeSerialRanking;
    }

    public int getHighlightCount() {
        return highlightCount;
    }

    public void setHighlightCount(int highlightCount) {
        this.highlightCount = highlightCount;
    }

    public int getCompeteSerialCount() {
        return competeSerialCount;
    }

    public void setCompeteSerialCount(int competeSerialCount) {
        this.competeSerialCount = competeSerialCount;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public float getCompositScore() {
        return compositScore;
    }

    public void setCompositScore(float compositScore) {
        this.compositScore = compositScore;
    }

    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    /**
     * Under bean naming the getter isHasCommentScoreHeight maps to the property
     * hasCommentScoreHeight, matching the field name, so the JSON key and the field agree.
     */
    public boolean isHasCommentScoreHeight() {
        return hasCommentScoreHeight;
    }

    public void setHasCommentScoreHeight(boolean hasCommentScoreHeight) {
        this.hasCommentScoreHeight = hasCommentScoreHeight;
    }

    public boolean isHasElectricityHeight() {
        return hasElectricityHeight;
    }

    public void setHasElectricityHeight(boolean hasElectricityHeight) {
        this.hasElectricityHeight = hasElectricityHeight;
    }

    public boolean isHasFuelHeight() {
        return hasFuelHeight;
    }

    public void setHasFuelHeight(boolean hasFuelHeight) {
        this.hasFuelHeight = hasFuelHeight;
    }

    public String getBodyStruct() {
        return bodyStruct;
    }

    public void setBodyStruct(String bodyStruct) {
        this.bodyStruct = bodyStruct;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public int getImgCount() {
        return imgCount;
    }

    public void setImgCount(int imgCount) {
        this.imgCount = imgCount;
    }

    public boolean isElectric() {
        return isElectric;
    }

    public void setIsElectric(boolean isElectric) {
        this.isElectric = isElectric;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public Float getMaxAvgOilWear() {
        return maxAvgOilWear;
    }

    public void setMaxAvgOilWear(Float maxAvgOilWear) {
        this.maxAvgOilWear = maxAvgOilWear;
    }

    public Float getMaxGuidePrice() {
        return maxGuidePrice;
    }

    public void setMaxGuidePrice(Float maxGuidePrice) {
        this.maxGuidePrice = maxGuidePrice;
    }

    public Float getMinAvgOilWear() {
        return minAvgOilWear;
    }

    public void setMinAvgOilWear(Float minAvgOilWear) {
        this.minAvgOilWear = minAvgOilWear;
    }

    public Float getMinGuidePrice() {
        return minGuidePrice;
    }

    public void setMinGuidePrice(Float minGuidePrice) {
        this.minGuidePrice = minGuidePrice;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialLogo() {
        return serialLogo;
    }

    public void setSerialLogo(String serialLogo) {
        this.serialLogo = serialLogo;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getShortInfo() {
        return shortInfo;
    }

    public void setShortInfo(String shortInfo) {
        this.shortInfo = shortInfo;
    }

    /**
     * Displacement is kept as text, not as a number, so any unit or format travels inside the
     * string as received.
     */
    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Both serialize and deserialize are disabled, so fastjson neither writes a conceptCar key nor
     * tries to read one; the value is always derived from version.
     */
    @JSONField(deserialize = false, serialize = false)
    public boolean isConceptCar() {
        // Calling equals on the literal makes a null version return false instead of throwing; any
        // other spelling, including a different letter case, also returns false.
        return "gainian".equals(getVersion());
    }
}
