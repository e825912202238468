/*
 * Plain serializable bean holding the vehicle-licence fields that
 * LicenseOcrApi.requestVehicleLicense reads back from the response with getData. It has a private
 * field, a getter and a setter for each value, and no logic of its own. Callers read and fill it
 * only through these accessors, so names used for binding are the field names as written. Two
 * fields start out non-null (carType and cartypeno), so code that never sets them still sees those
 * values rather than null. toString lists most of the fields for logging.
 */
package com.callalin.takepicture.api;

import java.io.Serializable;

public class ParseLicenseData implements Serializable {
    private String id;
    /**
     * Starts as "02" rather than null, so getCarType returns this value until a response or a
     * caller sets another one.
     */
    private String carType = "02";
    private String carno;
    private String ein;
    private String updateTime;
    private String createTime;
    private String brandType;
    private String address;
    private String identifyCode;
    private String belonger;
    private String nameAbbr;
    private String registerTime;
    private String useNature;
    /**
     * Kept deprecated but still read, written and printed; it starts as an empty string, so
     * getCartypeno never returns null unless a caller sets null.
     */
    @Deprecated
    private String cartypeno = "";
    private String image;
    private long brandId;
    /**
     * Stored apart from brandLogo, and the two have separate accessors, so setting one does not
     * change the other.
     */
    private String logo; // 车标
    private String brandLogo; // 车标
    /**
     * Plain flag that defaults to false; nothing in this class reads it apart from isCheck and
     * toString.
     */
    private boolean check;
    private long seriesId;
    private String carTypeName;
    /**
     * Unlike the other codes it is an int, so it reads 0 when absent instead of null.
     */
    private int carTypeCategory; // 车型品类
    /**
     * Held as a string like registerTime, createTime and updateTime, so no date parsing or format
     * check happens here.
     */
    private String issueTime;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBelonger() {
        return belonger;
    }

    public void setBelonger(String belonger) {
        this.belonger = belonger;
    }

    public String getBrandType() {
        return brandType;
    }

    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarno() {
        return carno;
    }

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEin() {
        return ein;
    }

    public void setEin(String ein) {
        this.ein = ein;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUseNature() {
        return useNature;
    }

    public void setUseNature(String useNature) {
        this.useNature = useNature;
    }

    @Deprecated
    public String getCartypeno() {
        return cartypeno;
    }

    @Deprecated
    public void setCartypeno(String cartypeno) {
        this.cartypeno = cartypeno;
    }

    public String getNameAbbr() {
        return nameAbbr;
    }

    public void setNameAbbr(String nameAbbr) {
        this.nameAbbr = nameAbbr;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public int getCarTypeCategory() {
        return carTypeCategory;
    }

    public void setCarTypeCategory(int carTypeCategory) {
        this.carTypeCategory = carTypeCategory;
    }

    /**
     * Every field is printed except carTypeName and carTypeCategory. The long and boolean values
     * brandId, check and seriesId are wrapped in quotes like the strings, so the output looks like
     * text but is not parsed anywhere in this class. Null strings are printed as the word null.
     */
    @Override
    public String toString() {
        return "ParseLicenseData{" +
                "address='" + address + '\'' +
                ", belonger='" + belonger + '\'' +
                ", brandType='" + brandType + '\'' +
                ", carType='" + carType + '\'' +
                ", carno='" + carno + '\'' +
                ", createTime='" + createTime + '\'' +
                ", ein='" + ein + '\'' +
                ", id='" + id + '\'' +
                ", identifyCode='" + identifyCode + '\'' +
                ", image='" + image + '\'' +
                ", issueTime='" + issueTime + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", useNature='" + useNature + '\'' +
                ", cartypeno='" + cartypeno + '\'' +
                ", nameAbbr='" + nameAbbr + '\'' +
                ", brandId='" + brandId + '\'' +
                ", logo='" + logo + '\'' +
                ", check='" + check + '\'' +
                ", brandLogo='" + brandLogo + '\'' +
                ", seriesId='" + seriesId + '\'' +
                '}';
    }
}
