/*
 * Holds the descriptive and pricing data of one car model as a plain mutable bean: ids and names
 * for brand, series and model, user-list flags, image and colour counts, price ranges, rating and
 * a display status. Every field is read and written through its own getter and setter with no
 * validation, so unset numbers stay 0, booleans false and references null. The only derived value
 * is isOnSale, computed from the display status. ModelOverviewModel copies its second-hand text
 * into this object, and ModelCoverPresenter reads the cover, counts, factory and model id from it.
 */
package com.solvino.qichebaojia.lib.models.overview.model;

import com.solvino.qichebaojia.lib.serials.overview.model.ModelDisplayStatus;

import java.io.Serializable;

/**
 * Implements Serializable, and no field is marked transient, so Java serialization writes every
 * field declared here.
 */
public class ModelBasicInfo implements Serializable {

    // 品牌ID
    private int brandId;
    // 品牌名称
    private String brandName;
    // 车系ID
    private int serialId;
    // 车系名称
    private String serialName;
    // 车型ID
    private int modelId;
    // 车型名称
    private String modelName;
    // 车型短描述
    private String shortInfo;

    // 是否已添加到收藏
    private boolean isInFavorite;
    // 是否已添加到pk车型列表
    private boolean isInPk;
    // 能否加入pk
    private boolean canPk;

    // 车系logo url
    private String serialLogoUrl;
    // 封面图片
    private String coverImageUrl;
    // 图片数量
    private int imageCount;
    // 颜色数量
    private int colorCount;

    // 厂商
    private String factory;
    // 级别
    private String level;
    // 排量
    private String displacement;

    // 最低价格
    private float minPrice;
    // 最高价格
    private float maxPrice;
    // 最低指导价
    private float minGuidePrice;
    // 最高指导价
    private float maxGuidePrice;
    // 评分
    private float score;
    // 排名
    private int rank;
    // 功能数量
    private int featureCount;
    // 是否为新能源
    private boolean isNewEnergyCar;
    // 是否为减税车型
    private boolean isTaxCutCar;
    // 是否为新车
    private boolean isNewCar;

    // 二手车文字字符串
    private String secondhandStr;

    // 竟争车型数量
    private int competeSerialCount;

    // 销售状态
    private ModelDisplayStatus displayStatus;

    // 是否为平行进口车型
    private boolean isParallelImport;

    /**
     * This text is also written by ModelOverviewModel.setSecondhandStr, which pushes its own value
     * here, so both objects hold the same string after that call.
     */
    public String getSecondhandStr() {
        return secondhandStr;
    }

    public void setSecondhandStr(String secondhandStr) {
        this.secondhandStr = secondhandStr;
    }

    public boolean isInFavorite() {
        return isInFavorite;
    }

    /**
     * The setters for is-prefixed boolean fields drop the prefix in their names (setInFavorite,
     * setInPk, setNewCar and so on), while the getters keep it as isX.
     */
    public void setInFavorite(boolean isInFavorite) {
        this.isInFavorite = isInFavorite;
    }

    public boolean isInPk() {
        return isInPk;
    }

    public void setInPk(boolean isInPk) {
        this.isInPk = isInPk;
    }

    /**
     * canPk and isInPk are independent flags: one says whether the model can join the comparison
     * list, the other whether it is already on it, and nothing here ties the two together.
     */
    public boolean isCanPk() {
        return canPk;
    }

    public void setCanPk(boolean canPk) {
        this.canPk = canPk;
    }

    public String getSerialLogoUrl() {
        return serialLogoUrl;
    }

    public void setSerialLogoUrl(String serialLogoUrl) {
        this.serialLogoUrl = serialLogoUrl;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    /**
     * ModelCoverPresenter hides the image count label when this is 0 or less, and it only sends
     * the image detail event when the count is above 0.
     */
    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    /**
     * A colour count above 0 shows its label and keeps the count container visible even when there
     * are no images.
     */
    public int getColorCount() {
        return colorCount;
    }

    public void setColorCount(int colorCount) {
        this.colorCount = colorCount;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    /**
     * Prices are floats with no unit or range check here, so a model never given a price reports 0
     * from all four price getters.
     */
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

    /**
     * score, rank and featureCount are stored as given, and no ordering between them or against
     * the price fields is enforced.
     */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getFeatureCount() {
        return featureCount;
    }

    public void setFeatureCount(int featureCount) {
        this.featureCount = featureCount;
    }

    public int getCompeteSerialCount() {
        return competeSerialCount;
    }

    public void setCompeteSerialCount(int competeSerialCount) {
        this.competeSerialCount = competeSerialCount;
    }

    /**
     * This stays null when never set, and isOnSale then returns false because null matches neither
     * constant.
     */
    public ModelDisplayStatus getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(ModelDisplayStatus displayStatus) {
        this.displayStatus = displayStatus;
    }

    /**
     * True only for SALE and STOP_PRODUCT_SALE. For example, STOP_PRODUCT_SALE gives true, while
     * any other status or null gives false.
     */
    public boolean isOnSale() {
        return displayStatus == ModelDisplayStatus.SALE ||
                displayStatus == ModelDisplayStatus.STOP_PRODUCT_SALE;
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

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setShortInfo(String shortInfo) {
        this.shortInfo = shortInfo;
    }

    public String getShortInfo() {
        return shortInfo;
    }

    public boolean isNewEnergyCar() {
        return isNewEnergyCar;
    }

    public void setNewEnergyCar(boolean newEnergyCar) {
        isNewEnergyCar = newEnergyCar;
    }

    public boolean isTaxCutCar() {
        return isTaxCutCar;
    }

    public void setTaxCutCar(boolean taxCutCar) {
        isTaxCutCar = taxCutCar;
    }

    public boolean isNewCar() {
        return isNewCar;
    }

    public void setNewCar(boolean newCar) {
        isNewCar = newCar;
    }

    public boolean isParallelImport() {
        return isParallelImport;
    }

    public void setParallelImport(boolean parallelImport) {
        isParallelImport = parallelImport;
    }

    @Override
    public String toString() {
        // Builds a debug string from most fields. It prints displayStatus under the label
        // saleStatus and leaves out isInPk, canPk, secondhandStr and competeSerialCount, so those
        // do not appear in the output.
        return "ModelBasicInfo{" +
                "brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", serialId=" + serialId +
                ", serialName='" + serialName + '\'' +
                ", modelId=" + modelId +

                ", modelName='" + modelName + '\'' +
                ", shortInfo='" + shortInfo + '\'' +

                ", isInFavorite=" + isInFavorite +

                ", serialLogoUrl='" + serialLogoUrl + '\'' +
                ", coverImageUrl='" + coverImageUrl + '\'' +
                ", imageCount=" + imageCount +
                ", colorCount=" + colorCount +

                ", factory='" + factory + '\'' +
                ", level='" + level + '\'' +
                ", displacement='" + displacement + '\'' +
                ", minPrice=" + minPrice +
                ", maxPrice=" + maxPrice +
                ", minGuidePrice=" + minGuidePrice +
                ", maxGuidePrice=" + maxGuidePrice +
                ", score=" + score +
                ", rank=" + rank +
                ", featureCount=" + featureCount +
                ", isNewEnergyCar=" + isNewEnergyCar +
                ", isTaxCutCar=" + isTaxCutCar +
                ", isNewCar=" + isNewCar +

                ", saleStatus=" + displayStatus +

                ", isParallelImport=" + isParallelImport +

                '}';
    }
}
