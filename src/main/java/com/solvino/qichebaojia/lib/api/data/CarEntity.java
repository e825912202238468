/*
 * Holds one car entry from the API and adapts it to the Data interface used for display. getLongId
 * keys the row by cartypeId, and getTitle joins the brand and series names with fallbacks.
 * getSubTitle and getNameWithYear put the year in front of the name. The remaining members are
 * plain field accessors; the price fields are boxed Float so they can stay null when absent, while
 * the primitive numbers default to 0.
 */
package com.solvino.qichebaojia.lib.api.data;

import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.api.Data;

import java.io.Serializable;

public class CarEntity implements Data, Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable after compatible field changes; without it,
     * Java would compute a value from the class shape.
     */
    private static final long serialVersionUID = 1;

    private int attention;                   //关注数
    private int brandId;                      //品牌ID
    private String brandName;               //品牌名
    private int cartypeId;                  //车款ID
    private int commentCount;             //口碑数
    private float commentScoreAvg;           //口碑评分平均分
    private boolean isPK;                   //是否对比
    /**
     * Boxed so that a missing price stays null instead of reading as 0, which also applies to
     * minGuidePrice and minPrice; callers must null-check before unboxing.
     */
    private Float maxGuidePrice;            //最高的当前厂商指导价
    private Float minGuidePrice;            //最低的当前厂商指导价
    private Float minPrice;
    private String name;                      //车款名
    private String saleArea;                  //销售地区
    private int saleStatus;                   //销售状态
    private int serialId;                      //车系ID
    private String shortInfo;                  //简要信息
    private String year;                       //年代款
    private String serialName;                //车系名
    private int stock;                         //库存数
    private boolean promotion;                //是否有优惠
    private boolean hasTaxCuts;           //是否享受减税
    private boolean hasNewCar;             //是否有新车询价
    private boolean hasNewEnergy;             //是否已经加入新能源
    private boolean hasElectric;              //是否为纯电动车
    private boolean hasParallelImport;        //是否为平行进口车
    private int viewType;                      //view type in list

    /**
     * Pin state for the Data interface, toggled through setPinned and read by isPinned; it is
     * false until set.
     */
    private boolean pinned;
    private int displayStatus;

    /**
     * Widens the int cartypeId to long, so the row identity is the car type ID, not brandId or
     * serialId.
     */
    @Override
    public long getLongId() {
        return this.cartypeId;
    }

    /**
     * Always false, so this type never marks itself as a section header.
     */
    @Override
    public boolean isSectionHeader() {
        return false;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    /**
     * getText yields null while getMLogo yields an empty string, so the two absent values are not
     * the same and need different handling.
     */
    @Override
    public String getText() {
        return null;
    }

    @Override
    public String getMLogo() {
        return "";
    }

    /**
     * Joins brand and series with a space when both are non-empty per StringUtils.isEmpty.
     * Otherwise it falls back to the series name alone, or to the literal "车系" when the series
     * name is empty too. Example: brand "A" and series "B" give "A B"; brand null and series "B"
     * give "B"; series "" gives "车系".
     */
    @Override
    public String getTitle() {
        if (StringUtils.isEmpty(brandName) || StringUtils.isEmpty(serialName)) {
            // Reached when either name is empty; an empty brand with a non-empty series still
            // yields the series alone.
            return StringUtils.isEmpty(serialName) ? "车系" : serialName;
        }
        return brandName + " " + serialName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public boolean isHasTaxCuts() {
        return hasTaxCuts;
    }

    public void setHasTaxCuts(boolean hasTaxCuts) {
        this.hasTaxCuts = hasTaxCuts;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getCartypeId() {
        return cartypeId;
    }

    public void setCartypeId(int cartypeId) {
        this.cartypeId = cartypeId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public float getCommentScoreAvg() {
        return commentScoreAvg;
    }

    public void setCommentScoreAvg(float commentScoreAvg) {
        this.commentScoreAvg = commentScoreAvg;
    }

    /**
     * getIsPK/setIsPK and isPK/setPK below read and write the same isPK field, so either pair sees
     * the other's changes.
     */
    public boolean getIsPK() {
        return isPK;
    }

    public void setIsPK(boolean isPK) {
        this.isPK = isPK;
    }

    public Float getMaxGuidePrice() {
        return maxGuidePrice;
    }

    public void setMaxGuidePrice(Float maxGuidePrice) {
        this.maxGuidePrice = maxGuidePrice;
    }

    public Float getMinGuidePrice() {
        return minGuidePrice;
    }

    public void setMinGuidePrice(Float minGuidePrice) {
        this.minGuidePrice = minGuidePrice;
    }

    public Float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Float minPrice) {
        this.minPrice = minPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public String getShortInfo() {
        return shortInfo;
    }

    public void setShortInfo(String shortInfo) {
        this.shortInfo = shortInfo;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Puts the year before the 款 marker, with a space before the name: year "2020" and name "X"
     * give "2020款 X". A null year or name shows up as the text "null" through Java string
     * concatenation.
     */
    public String getNameWithYear() {
        return year + "款 " + name;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public boolean isPromotion() {
        return promotion;
    }

    public void setPromotion(boolean promotion) {
        this.promotion = promotion;
    }

    public String getSaleArea() {
        return saleArea;
    }

    public void setSaleArea(String saleArea) {
        this.saleArea = saleArea;
    }

    public boolean isHasNewCar() {
        return hasNewCar;
    }

    public void setHasNewCar(boolean hasNewCar) {
        this.hasNewCar = hasNewCar;
    }

    public boolean isHasNewEnergy() {
        return hasNewEnergy;
    }

    public void setHasNewEnergy(boolean hasNewEnergy) {
        this.hasNewEnergy = hasNewEnergy;
    }

    public boolean isHasElectric() {
        return hasElectric;
    }

    public void setHasElectric(boolean hasElectric) {
        this.hasElectric = hasElectric;
    }

    public boolean isHasParallelImport() {
        return hasParallelImport;
    }

    public void setHasParallelImport(boolean hasParallelImport) {
        this.hasParallelImport = hasParallelImport;
    }

    /**
     * Uses the same parts as getNameWithYear but without the space: year "2020" and name "X" give
     * "2020款X".
     */
    @Override
    public String getSubTitle() {
        return year + "款" + name;
    }

    @Override
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public boolean isPinned() {
        return pinned;
    }

    public boolean isPK() {
        return isPK;
    }

    public void setPK(boolean PK) {
        isPK = PK;
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
