/*
 * Carries one series record as flat fields, each with a getter and a setter: names, several int
 * ids, prices, descriptive strings, image data and advert settings that include an AdItemHandler.
 * No method computes anything; every value comes in through a setter and goes out unchanged. The
 * capitalised fields are assigned without this because each setter's parameter differs from its
 * field only by letter case.
 */
package cn.callalin.bitauto.data;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import java.io.Serializable;

public class SerialEntity implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable across rebuilds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private int BsID;
    private String CBName;
    private int CbID;
    private String factoryName;
    private int CsID;
    private String CsPic;
    /**
     * maxPrice, minPrice and MaxDepreciatePrice are boxed Float, so null can stand for no price;
     * unboxing a null into a float throws NullPointerException, so callers must check before doing
     * arithmetic.
     */
    private Float maxPrice;
    private Float minPrice;
    private String CsShowName;
    private String Country;
    /**
     * Displacement is text here, not the int used by ErshoucheEntity.
     */
    private String Displacement;
    private String Level;
    private String Logo;
    private String MBName;
    private String Type;
    /**
     * id, serialId and CsID are separate ints, each read and set on its own; nothing here keeps
     * them equal.
     */
    private int id;
    private int ImageCount;
    private String CoverImage;
    private String Description;//车系简述
    private Float MaxDepreciatePrice;
    private int serialId;
    /**
     * showAdvertType is a primitive flag that defaults to false; advertType and advertUrl stay
     * null until they are set.
     */
    private boolean showAdvertType;
    private String advertType;
    private String advertUrl;
    private AdItemHandler adItemHandler;

    public int getBsID() {
        return BsID;
    }

    public void setBsID(int bsID) {
        BsID = bsID;
    }

    public String getCBName() {
        return CBName;
    }

    public void setCBName(String cBName) {
        CBName = cBName;
    }

    public int getCbID() {
        return CbID;
    }

    public void setCbID(int cbID) {
        CbID = cbID;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public int getCsID() {
        return CsID;
    }

    public void setCsID(int csID) {
        CsID = csID;
    }

    public String getCsPic() {
        return CsPic;
    }

    public void setCsPic(String csPic) {
        CsPic = csPic;
    }

    public Float getMaxPrice() {
        // Returns the boxed value as stored, which may be null.
        return maxPrice;
    }

    public void setMaxPrice(Float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public Float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Float minPrice) {
        this.minPrice = minPrice;
    }

    public String getCsShowName() {
        return CsShowName;
    }

    public void setCsShowName(String csShowName) {
        CsShowName = csShowName;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String displacement) {
        Displacement = displacement;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getMBName() {
        return MBName;
    }

    public void setMBName(String mBName) {
        MBName = mBName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageCount() {
        return ImageCount;
    }

    public void setImageCount(int imageCount) {
        ImageCount = imageCount;
    }

    public String getCoverImage() {
        return CoverImage;
    }

    public void setCoverImage(String coverImage) {
        CoverImage = coverImage;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public Float getMaxDepreciatePrice() {
        return MaxDepreciatePrice;
    }

    public void setMaxDepreciatePrice(Float maxDepreciatePrice) {
        MaxDepreciatePrice = maxDepreciatePrice;
    }

    public String getAdvertType() {
        return advertType;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public boolean isShowAdvertType() {
        return showAdvertType;
    }

    public void setShowAdvertType(boolean showAdvertType) {
        this.showAdvertType = showAdvertType;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public AdItemHandler getAdItemHandler() {
        return adItemHandler;
    }

    public void setAdItemHandler(AdItemHandler adItemHandler) {
        this.adItemHandler = adItemHandler;
    }
}
