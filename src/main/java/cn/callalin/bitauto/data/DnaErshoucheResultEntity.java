/*
 * Holds one record of price, mileage, city, brand, series, model, color, labels and image links as
 * a mutable bean that is filled through setters and read through getters. It can be passed between
 * Android components as a Parcelable. writeToParcel flattens every field in a fixed order, the
 * Parcel constructor reads the fields back in that same order, and CREATOR is the hook the
 * platform calls to rebuild instances. The nested label and image types follow the same pattern
 * and are written inline inside the outer record, so the whole object tree travels in one parcel.
 */
package cn.callalin.bitauto.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * No field is validated: setters store values as given, including null strings and negative
 * numbers. A new instance starts with 0, false and null until the setters are called.
 */
public class DnaErshoucheResultEntity implements Parcelable {

    private int series;
    private long createTime;
    private int model;
    private String cityName;
    private int sellerType;
    private int newCarPrice;
    private String boardTime;
    private String brandName;
    private boolean includeTransferFee;
    private int city;
    private String id;
    private String title;
    private String style;
    private double displacement;
    private int mileage;
    private int status;
    /**
     * setLabels keeps the caller's list object itself, so later changes to that list show through
     * getLabels. A null list survives parceling as null.
     */
    private List<LabelsEntity> labels;
    private int gearbox;
    /**
     * May be null; writeParcelable and readParcelable carry a null image through as null.
     */
    private ImageEntity image;
    private String detailH5Url;
    private String country;
    private String styleName;
    private String carNo;
    private int price;
    private String modelName;
    /**
     * Its accessors are named setIsAuth and isIsAuth, unlike the other boolean, which uses
     * isIncludeTransferFee.
     */
    private boolean isAuth;
    private String color;
    private String seriesName;
    private int brand;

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
     * One label with an id, a color string and a name, stored in the outer record's labels list
     * and parceled element by element through that list.
     */
    public static class LabelsEntity implements Parcelable {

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
         * Returning 0 tells the platform the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes id, color and name in this order, which the Parcel constructor below must read in
         * the same order. The outer record writes no class name for labels, so these three values
         * are all a label puts in the parcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.color);
            dest.writeString(this.name);
        }

        public LabelsEntity() {
        }

        /**
         * Reads the values back in the order writeToParcel wrote them. If the two orders differ,
         * the strings land in the wrong fields, or the read runs past this label into the next
         * one.
         */
        protected LabelsEntity(Parcel in) {
            this.id = in.readInt();
            this.color = in.readString();
            this.name = in.readString();
        }

        /**
         * The outer constructor passes this creator to createTypedArrayList to rebuild each label,
         * so it must stay public, static and final.
         */
        public static final Parcelable.Creator<LabelsEntity> CREATOR = new Parcelable.Creator<LabelsEntity>() {
            public LabelsEntity createFromParcel(Parcel source) {
                return new LabelsEntity(source);
            }

            public LabelsEntity[] newArray(int size) {
                return new LabelsEntity[size];
            }
        };
    }

    /**
     * Four image link strings. Each is written with writeString, so a null link comes back as
     * null.
     */
    public static class ImageEntity implements Parcelable {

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

        /**
         * Fixed order: big, medium2, small, medium. The Parcel constructor must read in this same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.big);
            dest.writeString(this.medium2);
            dest.writeString(this.small);
            dest.writeString(this.medium);
        }

        public ImageEntity() {
        }

        /**
         * Reads big, medium2, small and medium in the order they were written. Swapping two lines
         * here would silently swap the links, because all four values are strings.
         */
        protected ImageEntity(Parcel in) {
            this.big = in.readString();
            this.medium2 = in.readString();
            this.small = in.readString();
            this.medium = in.readString();
        }

        /**
         * readParcelable in the outer constructor finds this creator by class name after reading
         * the name that writeParcelable stored.
         */
        public static final Parcelable.Creator<ImageEntity> CREATOR = new Parcelable.Creator<ImageEntity>() {
            public ImageEntity createFromParcel(Parcel source) {
                return new ImageEntity(source);
            }

            public ImageEntity[] newArray(int size) {
                return new ImageEntity[size];
            }
        };
    }

    /**
     * 0 because neither this record nor its nested objects carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the wire layout that the Parcel constructor mirrors field for field. Adding,
     * removing or reordering a field means making the same change in both places, or every later
     * value is read at the wrong offset.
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
        // A boolean goes out as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.includeTransferFee ? (byte) 1 : (byte) 0);
        dest.writeInt(this.city);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.style);
        dest.writeDouble(this.displacement);
        dest.writeInt(this.mileage);
        dest.writeInt(this.status);
        // writeTypedList writes the element count and then each label's own writeToParcel output,
        // with no class names. A null list is written as a count of -1.
        dest.writeTypedList(this.labels);
        dest.writeInt(this.gearbox);
        // writeParcelable stores the image's class name before its fields, which is why the reader
        // needs a class loader. A null image is written as a null name.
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
     * Public no-argument constructor for building a record through the setters.
     */
    public DnaErshoucheResultEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Only CREATOR calls it when
     * rebuilding from a parcel.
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
        // For example, a stored byte of 1 gives true and a byte of 0 gives false.
        this.includeTransferFee = in.readByte() != 0;
        this.city = in.readInt();
        this.id = in.readString();
        this.title = in.readString();
        this.style = in.readString();
        this.displacement = in.readDouble();
        this.mileage = in.readInt();
        this.status = in.readInt();
        // Rebuilds the labels as a new ArrayList, using LabelsEntity.CREATOR for each element. A
        // stored count of -1 gives back null rather than an empty list.
        this.labels = in.createTypedArrayList(LabelsEntity.CREATOR);
        this.gearbox = in.readInt();
        // The loader from ImageEntity lets readParcelable resolve the class name that
        // writeParcelable stored.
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
     * The platform finds this field by its name, CREATOR, to rebuild records from a parcel and to
     * make arrays of them.
     */
    public static final Parcelable.Creator<DnaErshoucheResultEntity> CREATOR = new Parcelable.Creator<DnaErshoucheResultEntity>() {
        public DnaErshoucheResultEntity createFromParcel(Parcel source) {
            return new DnaErshoucheResultEntity(source);
        }

        public DnaErshoucheResultEntity[] newArray(int size) {
            return new DnaErshoucheResultEntity[size];
        }
    };
}
