/*
 * Describes one used-car listing: series, model, brand, price, mileage, gearbox, location, labels,
 * image links and a detail page link. It can travel through Java serialization or through an
 * Android Parcel. writeToParcel and the Parcel constructor walk the fields in one fixed order, and
 * the nested LabelsEntity and ImageEntity do the same for their own fields, while each class's
 * CREATOR rebuilds instances on the receiving side. DnaErshoucheResultEntityListParser builds
 * lists of it from JSON.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class DnaErshoucheResultEntity implements Parcelable, Serializable {

    private String seriesName;
    /**
     * price, mileage, gearbox, status and the numeric ids are primitives, so a key missing from
     * the JSON leaves them at 0 rather than null, and callers cannot tell "absent" from a real 0.
     */
    private int price;
    private String color;
    /**
     * The accessors for this flag are named isIsAuth and setIsAuth; renaming them changes the bean
     * property name that callers and mappers match.
     */
    private boolean isAuth;
    private String modelName;
    private String carNo;
    private String styleName;
    private String country;
    private String detailH5Url;
    /**
     * image and labels hold the nested types below; Parcel writes them through those types' own
     * writeToParcel.
     */
    private ImageEntity image;
    private int gearbox;
    private int status;
    private int mileage;
    /**
     * displacement is a double and is written with writeDouble, so it keeps its fraction across a
     * Parcel.
     */
    private double displacement;
    private String style;
    private String title;
    private String id;
    private int city;
    private boolean includeTransferFee;
    private String brandName;
    private int brand;
    private String boardTime;
    private int newCarPrice;
    private int sellerType;
    private String cityName;
    private int model;
    /**
     * createTime is a long, written with writeLong; reading it back with readInt would shift every
     * field after it.
     */
    private long createTime;
    private int series;
    /**
     * May be null; both the Parcel path and getLabels pass null through unchanged.
     */
    private List<LabelsEntity> labels;


    public void setSeries(int series) {
        this.series = series;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setSellerType(int sellerType) {
        this.sellerType = sellerType;
    }

    public void setNewCarPrice(int newCarPrice) {
        this.newCarPrice = newCarPrice;
    }

    public void setBoardTime(String boardTime) {
        this.boardTime = boardTime;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setIncludeTransferFee(boolean includeTransferFee) {
        this.includeTransferFee = includeTransferFee;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setDisplacement(double displacement) {
        this.displacement = displacement;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLabels(List<LabelsEntity> labels) {
        this.labels = labels;
    }

    public void setGearbox(int gearbox) {
        this.gearbox = gearbox;
    }

    public void setImage(ImageEntity image) {
        this.image = image;
    }

    public void setDetailH5Url(String detailH5Url) {
        this.detailH5Url = detailH5Url;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setIsAuth(boolean isAuth) {
        this.isAuth = isAuth;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public int getSeries() {
        return series;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getModel() {
        return model;
    }

    public String getCityName() {
        return cityName;
    }

    public int getSellerType() {
        return sellerType;
    }

    public int getNewCarPrice() {
        return newCarPrice;
    }

    public String getBoardTime() {
        return boardTime;
    }

    public String getBrandName() {
        return brandName;
    }

    public boolean isIncludeTransferFee() {
        return includeTransferFee;
    }

    public int getCity() {
        return city;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStyle() {
        return style;
    }

    public double getDisplacement() {
        return displacement;
    }

    public int getMileage() {
        return mileage;
    }

    public int getStatus() {
        return status;
    }

    public List<LabelsEntity> getLabels() {
        return labels;
    }

    public int getGearbox() {
        return gearbox;
    }

    public ImageEntity getImage() {
        return image;
    }

    public String getDetailH5Url() {
        return detailH5Url;
    }

    public String getCountry() {
        return country;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getCarNo() {
        return carNo;
    }

    public int getPrice() {
        return price;
    }

    public String getModelName() {
        return modelName;
    }

    public boolean isIsAuth() {
        return isAuth;
    }

    public String getColor() {
        return color;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public int getBrand() {
        return brand;
    }

    /**
     * A label on a listing, holding an id, a color string and a name, and parcelled as those three
     * fields in that order. It also implements Serializable because Java serialization of the
     * outer listing throws NotSerializableException on any field value that is not serializable.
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

        /**
         * 0 signals that the parcelled content holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order id, color, name must match the reads in LabelsEntity(Parcel) exactly;
            // Parcel keeps no field names, so a swap would put the color text into name.
            dest.writeInt(this.id);
            dest.writeString(this.color);
            dest.writeString(this.name);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this one
         * is written out for callers and mappers that create an empty label and then set its
         * fields.
         */
        public LabelsEntity() {
        }

        protected LabelsEntity(Parcel in) {
            this.id = in.readInt();
            this.color = in.readString();
            this.name = in.readString();
        }

        /**
         * Android finds a Parcelable's factory through a public static field named CREATOR; the
         * outer class also passes this one directly to createTypedArrayList.
         */
        public static final Parcelable.Creator<LabelsEntity> CREATOR = new Parcelable.Creator<LabelsEntity>() {
            @Override
            public LabelsEntity createFromParcel(Parcel source) {
                return new LabelsEntity(source);
            }

            @Override
            public LabelsEntity[] newArray(int size) {
                // Returns an array of null slots that the Parcel machinery fills as it reads the
                // elements.
                return new LabelsEntity[size];
            }
        };
    }


    /**
     * Holds four image link strings for one listing: big, medium2, small and medium. It is
     * parcelled in that declared order, not by size, and is Serializable for the same reason as
     * LabelsEntity.
     */
    public static class ImageEntity implements Parcelable, Serializable {

        private String big;
        private String medium2;
        private String small;
        private String medium;

        public void setBig(String big) {
            this.big = big;
        }

        public void setMedium2(String medium2) {
            this.medium2 = medium2;
        }

        public void setSmall(String small) {
            this.small = small;
        }

        public void setMedium(String medium) {
            this.medium = medium;
        }

        public String getBig() {
            return big;
        }

        public String getMedium2() {
            return medium2;
        }

        public String getSmall() {
            return small;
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
            // The write order big, medium2, small, medium must match the reads in
            // ImageEntity(Parcel) one for one; a null string is written and read back as null.
            dest.writeString(this.big);
            dest.writeString(this.medium2);
            dest.writeString(this.small);
            dest.writeString(this.medium);
        }

        /**
         * Written out because the Parcel constructor would otherwise leave the class without a
         * public no-arg constructor.
         */
        public ImageEntity() {
        }

        protected ImageEntity(Parcel in) {
            this.big = in.readString();
            this.medium2 = in.readString();
            this.small = in.readString();
            this.medium = in.readString();
        }

        /**
         * Public static CREATOR that Android looks up when readParcelable meets an ImageEntity
         * class name in the stream.
         */
        public static final Parcelable.Creator<ImageEntity> CREATOR = new Parcelable.Creator<ImageEntity>() {
            @Override
            public ImageEntity createFromParcel(Parcel source) {
                return new ImageEntity(source);
            }

            @Override
            public ImageEntity[] newArray(int size) {
                return new ImageEntity[size];
            }
        };
    }

    /**
     * 0 signals that nothing in this object or its nested values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back in the same
     * order. A new field has to be added at the same position in both methods, or every later read
     * picks up the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.series);
        dest.writeLong(this.createTime);
        dest.writeInt(this.model);
        dest.writeString(this.cityName);
        dest.writeInt(this.sellerType);
        dest.writeInt(this.newCarPrice);
        dest.writeString(this.boardTime);
        dest.writeString(this.brandName);
        // Parcel has no plain boolean write here, so each flag is written as a byte, 1 or 0, and
        // read back as true for any value other than 0.
        dest.writeByte(this.includeTransferFee ? (byte) 1 : (byte) 0);
        dest.writeInt(this.city);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.style);
        dest.writeDouble(this.displacement);
        dest.writeInt(this.mileage);
        dest.writeInt(this.status);
        // writeTypedList writes the size and then each LabelsEntity without a class name; a null
        // list is written as -1 and read back as null.
        dest.writeTypedList(this.labels);
        dest.writeInt(this.gearbox);
        // writeParcelable writes the class name before the content, so a null image is written as
        // no class and read back as null.
        dest.writeParcelable(this.image, 0);
        dest.writeString(this.detailH5Url);
        dest.writeString(this.country);
        dest.writeString(this.styleName);
        dest.writeString(this.carNo);
        dest.writeInt(this.price);
        dest.writeString(this.modelName);
        dest.writeByte(this.isAuth ? (byte) 1 : (byte) 0);
        dest.writeString(this.color);
        dest.writeString(this.seriesName);
        dest.writeInt(this.brand);
    }

    /**
     * Public no-arg constructor so an empty listing can be created and filled through setters,
     * which the JSON parser path needs once the Parcel constructor exists.
     */
    public DnaErshoucheResultEntity() {
    }

    /**
     * Restores fields in exactly the order writeToParcel wrote them; it is protected, so other
     * code reaches it through CREATOR.
     */
    protected DnaErshoucheResultEntity(Parcel in) {
        this.series = in.readInt();
        this.createTime = in.readLong();
        this.model = in.readInt();
        this.cityName = in.readString();
        this.sellerType = in.readInt();
        this.newCarPrice = in.readInt();
        this.boardTime = in.readString();
        this.brandName = in.readString();
        this.includeTransferFee = in.readByte() != 0;
        this.city = in.readInt();
        this.id = in.readString();
        this.title = in.readString();
        this.style = in.readString();
        this.displacement = in.readDouble();
        this.mileage = in.readInt();
        this.status = in.readInt();
        // Because writeTypedList stores no class names, the list is rebuilt with
        // LabelsEntity.CREATOR given directly.
        this.labels = in.createTypedArrayList(LabelsEntity.CREATOR);
        this.gearbox = in.readInt();
        // readParcelable needs a class loader to resolve the class name stored by writeParcelable;
        // the one that loaded ImageEntity can find the nested class.
        this.image = in.readParcelable(ImageEntity.class.getClassLoader());
        this.detailH5Url = in.readString();
        this.country = in.readString();
        this.styleName = in.readString();
        this.carNo = in.readString();
        this.price = in.readInt();
        this.modelName = in.readString();
        this.isAuth = in.readByte() != 0;
        this.color = in.readString();
        this.seriesName = in.readString();
        this.brand = in.readInt();
    }

    /**
     * Public static CREATOR that Android uses to rebuild listings from a Parcel, for single
     * objects and for arrays.
     */
    public static final Parcelable.Creator<DnaErshoucheResultEntity> CREATOR = new Parcelable.Creator<DnaErshoucheResultEntity>() {
        @Override
        public DnaErshoucheResultEntity createFromParcel(Parcel source) {
            return new DnaErshoucheResultEntity(source);
        }

        @Override
        public DnaErshoucheResultEntity[] newArray(int size) {
            return new DnaErshoucheResultEntity[size];
        }
    };
}
