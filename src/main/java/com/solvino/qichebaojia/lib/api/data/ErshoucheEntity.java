/*
 * Describes one used-car listing: location, title, price, mileage, brand, series and model ids and
 * names, seller type, status, a detail page URL, a list of labels and a set of image URLs. The
 * object is filled through setters, or rebuilt from an Android Parcel by the protected
 * constructor. That constructor must read fields in the exact order writeToParcel writes them. The
 * nested LabelsEntity and ImageEntity follow the same Parcel and Serializable pattern, and their
 * creators are used while the outer object is read. All three classes implement Serializable, so a
 * whole listing can also go through Java serialization.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ErshoucheEntity implements Parcelable, Serializable {
    private String country;
    private String color;
    private int city;
    private String styleName;
    private String title;
    /**
     * Like isAuth, this is sent through a Parcel as one byte, because the boolean is mapped to 1
     * or 0 by hand.
     */
    private boolean includeTransferFee;
    private String boardTime;
    private boolean isAuth;
    private String cityName;
    private int price;
    private int displacement;
    private int model;
    private int gearbox;
    private int brand;
    /**
     * Sent through a Parcel as a typed list. It may be null, and it comes back null.
     */
    private List<LabelsEntity> labels;
    private int mileage;
    /**
     * Nested Parcelable. It is written with its class name, so reading it needs a class loader.
     */
    private ImageEntity image;
    private String brandName;
    private String seriesName;
    private String modelName;
    /**
     * The only long field, so it uses writeLong and readLong, not the int calls.
     */
    private long createTime;
    private int series;
    private String style;
    private int sellerType;
    private String detailH5Url;
    private int status;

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

    public void setDetailH5Url(String detailH5Url) {
        this.detailH5Url = detailH5Url;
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

    public String getDetailH5Url() {
        return detailH5Url;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field, nested ones included, holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the Parcel format. The constructor below must mirror it, or every
        // later field is misread.
        dest.writeString(this.country);
        dest.writeString(this.color);
        dest.writeInt(this.city);
        dest.writeString(this.styleName);
        dest.writeString(this.title);
        // Turns the boolean into a byte: true writes 1 and false writes 0. The constructor reads
        // any non-zero byte back as true.
        dest.writeByte(this.includeTransferFee ? (byte) 1 : (byte) 0);
        dest.writeString(this.boardTime);
        dest.writeByte(this.isAuth ? (byte) 1 : (byte) 0);
        dest.writeString(this.cityName);
        dest.writeInt(this.price);
        dest.writeInt(this.displacement);
        dest.writeInt(this.model);
        dest.writeInt(this.gearbox);
        dest.writeInt(this.brand);
        // writeTypedList writes the element count, then each LabelsEntity through its own
        // writeToParcel. A null list is written as count -1.
        dest.writeTypedList(this.labels);
        dest.writeInt(this.mileage);
        // Writes the ImageEntity class name, then its fields. A null image is written as a null
        // marker, with no fields.
        dest.writeParcelable(this.image, 0);
        dest.writeString(this.brandName);
        dest.writeString(this.seriesName);
        dest.writeString(this.modelName);
        dest.writeLong(this.createTime);
        dest.writeInt(this.series);
        dest.writeString(this.style);
        dest.writeInt(this.sellerType);
        dest.writeString(this.detailH5Url);
        dest.writeInt(this.status);
    }

    /**
     * No-arg constructor, so the fastjson list parser can create an instance and fill it through
     * the setters.
     */
    public ErshoucheEntity() {
    }

    /**
     * Reads fields in the same sequence writeToParcel used. For example, a listing written with
     * includeTransferFee true and isAuth false gets bytes 1 and 0 at those two places, and here
     * they become true and false again.
     */
    protected ErshoucheEntity(Parcel in) {
        this.country = in.readString();
        this.color = in.readString();
        this.city = in.readInt();
        this.styleName = in.readString();
        this.title = in.readString();
        this.includeTransferFee = in.readByte() != 0;
        this.boardTime = in.readString();
        this.isAuth = in.readByte() != 0;
        this.cityName = in.readString();
        this.price = in.readInt();
        this.displacement = in.readInt();
        this.model = in.readInt();
        this.gearbox = in.readInt();
        this.brand = in.readInt();
        // Uses LabelsEntity.CREATOR to rebuild each element. A count of -1 from a null list gives
        // null, not an empty list.
        this.labels = in.createTypedArrayList(LabelsEntity.CREATOR);
        this.mileage = in.readInt();
        // ImageEntity's class loader lets Android find the class named in the Parcel. A null
        // marker gives a null image.
        this.image = in.readParcelable(ImageEntity.class.getClassLoader());
        this.brandName = in.readString();
        this.seriesName = in.readString();
        this.modelName = in.readString();
        this.createTime = in.readLong();
        this.series = in.readInt();
        this.style = in.readString();
        this.sellerType = in.readInt();
        this.detailH5Url = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android finds this static field by name when it rebuilds a listing from a Parcel.
     */
    public static final Parcelable.Creator<ErshoucheEntity> CREATOR = new ErshoucheEntityCreator();

    /**
     * One label on a listing, with an id, a color and a name. It implements Parcelable so the
     * outer writeTypedList and createTypedArrayList can handle it, and Serializable so the outer
     * object can be serialized.
     */
    public static class LabelsEntity implements Parcelable, Serializable {
        private int id;
        private String color;
        private String name;

        public void setId(int id) {
            this.id = id;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id, color, name must match the Parcel constructor below.
            dest.writeInt(this.id);
            dest.writeString(this.color);
            dest.writeString(this.name);
        }

        public LabelsEntity() {
        }

        /**
         * Reads id, color and name in the order writeToParcel wrote them. LabelsEntityCreator
         * calls it.
         */
        protected LabelsEntity(Parcel in) {
            this.id = in.readInt();
            this.color = in.readString();
            this.name = in.readString();
        }

        /**
         * Used by the outer class to rebuild each element of the labels list.
         */
        public static final Parcelable.Creator<LabelsEntity> CREATOR = new LabelsEntityCreator();
    }

    /**
     * Holds small, big and medium image URL strings for one listing. The outer writeParcelable and
     * readParcelable calls move it through a Parcel.
     */
    public static class ImageEntity implements Parcelable, Serializable {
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes small, big, then medium. The constructor below reads them in this same order,
            // so swapping two lines here would swap the image sizes.
            dest.writeString(this.small);
            dest.writeString(this.big);
            dest.writeString(this.medium);
        }

        public ImageEntity() {
        }

        /**
         * Reads small, big and medium in the order they were written. ImageEntityCreator calls it.
         */
        protected ImageEntity(Parcel in) {
            this.small = in.readString();
            this.big = in.readString();
            this.medium = in.readString();
        }

        /**
         * readParcelable in the outer class finds this static field by name.
         */
        public static final Parcelable.Creator<ImageEntity> CREATOR = new ImageEntityCreator();
    }
}
