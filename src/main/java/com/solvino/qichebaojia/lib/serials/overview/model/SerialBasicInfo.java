/*
 * Holds the summary of one car serial for display: brand and serial identity, price ranges, score
 * and rank, image and logo fields, and a display status. It is a mutable bean with a getter and
 * setter per field, and it is Serializable so it can be passed whole. The no-argument constructor
 * fills in a LISTED status, and getDisplacements never hands out null.
 * SerialOverviewModel.setSecondhandStr also copies its value into this object's secondhand text.
 */
package com.solvino.qichebaojia.lib.serials.overview.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 车系信息
 */
public class SerialBasicInfo implements Serializable {
    private int brandId;
    private String brandName;
    private int serialId;
    private String serialName;
    private String shortInfo;
    /**
     * Defaults to false and changes only through setInFavorite.
     */
    private boolean isInFavorite; //是否已经收藏
    private String coverImageUrl; // 封面图片
    private int imageCount; //车系下图片总数

    private String factory; // 厂商
    private String level; // 级别
    private List<String> displacements; // 排量
    /**
     * Price pairs are plain floats with no check that the minimum is not above the maximum; unset
     * prices read 0.0.
     */
    private float minPrice; // 车系的最小价格
    private float maxPrice; // 车系的最大价格
    private float minGuidePrice; // 车系的最小指导价
    private float maxGuidePrice; // 车系的最大指导价
    private float score; // 车系评分
    private int competeSerialRank; // 排名
    private int featureCount; // 口碑总数
    private String serialLogo;//车系logo

    /**
     * Starts as LISTED from the constructor, but setDisplayStatus accepts null, after which
     * getDisplayStatus returns null.
     */
    private SerialDisplayStatus displayStatus;

    private int onSaleCarCount;

    /**
     * Written directly or by SerialOverviewModel.setSecondhandStr, which mirrors its own value
     * into this field.
     */
    private String secondhandStr;

    public String getSecondhandStr() {
        return secondhandStr;
    }

    public void setSecondhandStr(String secondhandStr) {
        this.secondhandStr = secondhandStr;
    }

    public String getSerialLogo() {
        return serialLogo;
    }

    public void setSerialLogo(String serialLogo) {
        this.serialLogo = serialLogo;
    }

    /**
     * Kept apart from serialLogo; the two fields are set and read through separate accessors and
     * do not affect each other.
     */
    private String logoUrl;

    /**
     * Gives a fresh object a non-null display status; other fields keep Java defaults, so ids are
     * 0 and strings null.
     */
    public SerialBasicInfo() {
        displayStatus = SerialDisplayStatus.LISTED;
    }

    public boolean isInFavorite() {
        return isInFavorite;
    }

    public void setInFavorite(boolean inFavorite) {
        isInFavorite = inFavorite;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }


    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * A null field yields a new empty list on each call, so adding to that list changes nothing
     * stored; a list set earlier is returned as the same reference, and changes to it show here.
     */
    public List<String> getDisplacements() {
        return displacements != null ? displacements : new ArrayList<String>();
    }

    public void setDisplacements(List<String> displacements) {
        this.displacements = displacements;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public float getMinGuidePrice() {
        return minGuidePrice;
    }

    public void setMinGuidePrice(float minGuidePrice) {
        this.minGuidePrice = minGuidePrice;
    }

    public float getMaxGuidePrice() {
        return maxGuidePrice;
    }

    public void setMaxGuidePrice(float maxGuidePrice) {
        this.maxGuidePrice = maxGuidePrice;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getCompeteSerialRank() {
        return competeSerialRank;
    }

    public void setCompeteSerialRank(int competeSerialRank) {
        this.competeSerialRank = competeSerialRank;
    }

    public int getFeatureCount() {
        return featureCount;
    }

    public void setFeatureCount(int featureCount) {
        this.featureCount = featureCount;
    }

    public SerialDisplayStatus getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(SerialDisplayStatus displayStatus) {
        this.displayStatus = displayStatus;
    }

    /**
     * Separate from competeSerialRank; one counts competing serials, the other holds this serial's
     * rank, and neither is derived from the other.
     */
    private int competeSerialCount; // 车系的竞品数量

    public int getCompeteSerialCount() {
        return competeSerialCount;
    }

    public void setCompeteSerialCount(int competeSerialCount) {
        this.competeSerialCount = competeSerialCount;
    }

    @Override
    public String toString() {
        // Uses the short labels id, name and rank for serialId, serialName and competeSerialRank,
        // and leaves out logo, secondhand text, display status and competitor count; a null
        // displacements field prints as null.
        return "SerialBasicInfo{" +
                "brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", id=" + serialId +
                ", name='" + serialName + '\'' +
                ", shortInfo='" + shortInfo + '\'' +
                ", isInFavorite=" + isInFavorite +
                ", coverImageUrl='" + coverImageUrl + '\'' +
                ", imageCount=" + imageCount +
                ", factory='" + factory + '\'' +
                ", level='" + level + '\'' +
                ", displacements=" + displacements +
                ", minPrice=" + minPrice +
                ", maxPrice=" + maxPrice +
                ", minGuidePrice=" + minGuidePrice +
                ", maxGuidePrice=" + maxGuidePrice +
                ", score=" + score +
                ", rank=" + competeSerialRank +
                ", featureCount=" + featureCount +
                ", onSaleCarCount=" + onSaleCarCount +
                '}';
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setShortInfo(String shortInfo) {
        this.shortInfo = shortInfo;
    }

    public String getShortInfo() {
        return shortInfo;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getOnSaleCarCount() {
        return onSaleCarCount;
    }

    /**
     * Independent of displayStatus; a LISTED serial may still report a count of 0.
     */
    public void setOnSaleCarCount(int onSaleCarCount) {
        this.onSaleCarCount = onSaleCarCount;
    }
}
