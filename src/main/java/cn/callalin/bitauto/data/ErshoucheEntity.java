/*
 * Holds one used-car listing as plain fields, each with a getter and a setter, and moves it
 * between Android components by flattening it into a Parcel. writeToParcel writes every field in a
 * fixed sequence, and the protected Parcel constructor reads them back in that same sequence, so
 * the two lists must stay in step field for field. The nested ImageEntity is parcelled the same
 * way and travels inside the listing. Both classes also implement Serializable, so either
 * mechanism can carry an instance. The CREATOR fields hand Parcel reconstruction to separate
 * creator classes in the same package.
 */
package cn.callalin.bitauto.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ErshoucheEntity implements Parcelable, Serializable {

    private String country;//国产
    private String color;//#f1f1f0
    /**
     * City as a number, kept alongside the readable cityName; the two are set separately and
     * nothing here keeps them consistent.
     */
    private int city;
    private String styleName;//车型 轿车
    private String title;
    private boolean includeTransferFee;//是否包含过户费
    private String boardTime;//上牌时间
    private boolean isAuth;//是否认证
    private String cityName;//北京
    private int price;//车辆价格
    /**
     * Displacement is an int here, unlike the String displacement in SerialEntity, so values
     * cannot be copied across directly.
     */
    private int displacement;
    private int model;
    private int gearbox;
    private String id;
    private int brand;
    private int mileage;
    /**
     * Nested image data; the default constructor leaves it null until setImage is called.
     */
    private ImageEntity image;
    private String brandName;
    private String seriesName;
    private String modelName;
    /**
     * createTime is a long, written with writeLong and read with readLong; changing its type on
     * only one side would misalign every field read after it.
     */
    private long createTime;
    private int series;
    private String style;
    private int sellerType;
    private int status;
    /**
     * Written and read last in both parcel sequences; a new field added after it must be appended
     * at the end of both writeToParcel and the Parcel constructor.
     */
    private String detailH5Url;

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.country);
        parcel.writeString(this.color);
        parcel.writeInt(this.city);
        parcel.writeString(this.styleName);
        parcel.writeString(this.title);
        // Booleans go out as one byte, 1 for true and 0 for false, which the reader turns back
        // with != 0.
        parcel.writeByte(this.includeTransferFee ? (byte) 1 : (byte) 0);
        parcel.writeString(this.boardTime);
        parcel.writeByte((byte) (this.isAuth ? 1 : 0));
        parcel.writeString(this.cityName);
        parcel.writeInt(this.price);
        parcel.writeInt(this.displacement);
        parcel.writeInt(this.model);
        parcel.writeInt(this.gearbox);
        parcel.writeString(this.id);
        parcel.writeInt(this.brand);
        parcel.writeInt(this.mileage);
        // writeParcelable records the image's class together with its data so that readParcelable
        // can rebuild the right type.
        parcel.writeParcelable(this.image, i);
        parcel.writeString(this.brandName);
        parcel.writeString(this.seriesName);
        parcel.writeString(this.modelName);
        parcel.writeLong(this.createTime);
        parcel.writeInt(this.series);
        parcel.writeString(this.style);
        parcel.writeInt(this.sellerType);
        parcel.writeInt(this.status);
        parcel.writeString(this.detailH5Url);
    }

    /**
     * Leaves the strings and the image null, the numbers 0 and both flags false until the setters
     * fill them.
     */
    public ErshoucheEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, because a Parcel carries no
     * field names, only values in sequence.
     */
    protected ErshoucheEntity(Parcel in) {
        this.country = in.readString();
        this.color = in.readString();
        this.city = in.readInt();
        this.styleName = in.readString();
        this.title = in.readString();
        // Any nonzero byte reads as true, so the 1/0 written by writeToParcel round-trips.
        this.includeTransferFee = in.readByte() != 0;
        this.boardTime = in.readString();
        this.isAuth = in.readByte() != 0;
        this.cityName = in.readString();
        this.price = in.readInt();
        this.displacement = in.readInt();
        this.model = in.readInt();
        this.gearbox = in.readInt();
        this.id = in.readString();
        this.brand = in.readInt();
        this.mileage = in.readInt();
        // The image class's loader is passed so the nested type can be resolved when the parcel is
        // unpacked.
        this.image = in.readParcelable(ImageEntity.class.getClassLoader());
        this.brandName = in.readString();
        this.seriesName = in.readString();
        this.modelName = in.readString();
        this.createTime = in.readLong();
        this.series = in.readInt();
        this.style = in.readString();
        this.sellerType = in.readInt();
        this.status = in.readInt();
        this.detailH5Url = in.readString();
    }

    /**
     * Android finds this public static field by name when rebuilding an ErshoucheEntity. The
     * creator calls the protected Parcel constructor, which it can reach because both classes
     * share the package.
     */
    public static final Creator<ErshoucheEntity> CREATOR = new ErshoucheEntityCreator();

    /**
     * Three string variants of one image, parcelled in the order small, big, medium; that differs
     * from the field order here, and the Parcel constructor follows the write order.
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
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(this.small);
            out.writeString(this.big);
            out.writeString(this.medium);
        }

        public ImageEntity() {
        }

        protected ImageEntity(Parcel in) {
            this.small = in.readString();
            this.big = in.readString();
            this.medium = in.readString();
        }

        /**
         * Android looks up this CREATOR when it unparcels the nested image, including inside
         * ErshoucheEntity's readParcelable call.
         */
        public static final Creator<ImageEntity> CREATOR = new ErshoucheImageEntityCreator();
    }

}
