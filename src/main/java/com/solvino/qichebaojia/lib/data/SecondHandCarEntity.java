/*
 * Holds one used-car listing as plain fields with getters and setters, plus nested types for its
 * image variants and its labels. Brand, series, model and city each appear as both an int and a
 * name string, and these are set independently with nothing keeping them in step. The class and
 * both nested types implement Serializable, so the listing, its ImageEntity and its label entities
 * can take part in Java serialization together. It also implements the framework's BaseModel.
 * Unset fields read as 0, false or null, so a zero price or mileage cannot be told apart from a
 * value that was never set.
 */
package com.solvino.qichebaojia.lib.data;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

public class SecondHandCarEntity implements BaseModel, Serializable {

    private String color;
    /**
     * Numeric city code; the readable name is kept separately in cityName.
     */
    private int city;
    private String styleName;
    private String title;
    private boolean includeTransferFee;
    /**
     * Kept as text, unlike createTime, which is a long.
     */
    private String boardTime;
    /**
     * Backs two accessor pairs: isAuth/setAuth and isIsAuth/setIsAuth read and write this same
     * field and are interchangeable.
     */
    private boolean isAuth;
    private String cityName;
    private int price;
    private int displacement;
    private int model;
    private int gearbox;
    /**
     * The listing id is a String, while label ids are longs.
     */
    private String id;
    private int brand;
    private int mileage;
    /**
     * Null until setImage is called; callers must check before reading its sizes.
     */
    private ImageEntity image;
    private String brandName;
    private String seriesName;
    private String modelName;
    private long createTime;
    private int series;
    private String style;
    private String country;
    private int sellerType;
    private int status;
    private String detailH5Url;
    /**
     * Null until setLabels is called, not an empty list.
     */
    private List<SecondHandCarLabelEntity> labels;

    /**
     * Returns the stored list itself, so changes made through it alter this entity.
     */
    public List<SecondHandCarLabelEntity> getLabels() {
        return labels;
    }

    /**
     * Stores the given reference without copying it.
     */
    public void setLabels(List<SecondHandCarLabelEntity> labels) {
        this.labels = labels;
    }

    public boolean isAuth() {
        return isAuth;
    }

    /**
     * Same effect as setIsAuth.
     */
    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    public String getDetailH5Url() {
        return detailH5Url;
    }

    public void setDetailH5Url(String detailH5Url) {
        this.detailH5Url = detailH5Url;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIncludeTransferFee(boolean includeTransferFee) {
        this.includeTransferFee = includeTransferFee;
    }

    public void setBoardTime(String boardTime) {
        this.boardTime = boardTime;
    }

    /**
     * Same effect as setAuth.
     */
    public void setIsAuth(boolean isAuth) {
        this.isAuth = isAuth;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setDisplacement(int displacement) {
        this.displacement = displacement;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setGearbox(int gearbox) {
        this.gearbox = gearbox;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setImage(ImageEntity image) {
        this.image = image;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSellerType(int sellerType) {
        this.sellerType = sellerType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCountry() {
        return country;
    }

    public String getColor() {
        return color;
    }

    public int getCity() {
        return city;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIncludeTransferFee() {
        return includeTransferFee;
    }

    public String getBoardTime() {
        return boardTime;
    }

    /**
     * Same result as isAuth.
     */
    public boolean isIsAuth() {
        return isAuth;
    }

    public String getCityName() {
        return cityName;
    }

    public int getPrice() {
        return price;
    }

    public int getDisplacement() {
        return displacement;
    }

    public int getModel() {
        return model;
    }

    public int getGearbox() {
        return gearbox;
    }

    public String getId() {
        return id;
    }

    public int getBrand() {
        return brand;
    }

    public int getMileage() {
        return mileage;
    }

    public ImageEntity getImage() {
        return image;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getSeries() {
        return series;
    }

    public String getStyle() {
        return style;
    }

    public int getSellerType() {
        return sellerType;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Three size variants of the listing image, each an independent string; a null variant never
     * falls back to another one.
     */
    public static class ImageEntity implements Serializable{

        private String small;
        private String big;
        private String medium;

        public void setSmall(String small) {
            this.small = small;
        }

        public void setBig(String big) {
            this.big = big;
        }

        public void setMedium(String medium) {
            this.medium = medium;
        }

        public String getSmall() {
            return small;
        }

        public String getBig() {
            return big;
        }

        public String getMedium() {
            return medium;
        }
    }

    /**
     * A label with colour text, a numeric id and a name; being Serializable lets labels be
     * serialized along with the parent entity.
     */
    public static class SecondHandCarLabelEntity implements Serializable {

        private String color;
        /**
         * A long here, unlike the String id of the listing itself.
         */
        private long id;
        private String name;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
