/*
 * Holds one car model's purchase data and moves it between Android components, either as a Parcel
 * or by Java serialization. That data is ids, names, a logo, prices, a count, string properties
 * and a list of colors. Fields are filled through the setters or by the Parcel constructor.
 * writeToParcel and that constructor must handle the same fields in the same order, because a
 * Parcel has no field names and is read back purely by position. Colors are nested ColorsEntity
 * objects that parcel themselves the same way and expose their name through TagInterface.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 包含购车字段的车型基础数据
 */
public class BjHelpBaseData implements Parcelable, Serializable {
    private int carId;
    private String carName;
    private int serialId;
    private String serialName;
    private String carLogo;
    private int bargainCount;
    private int minPrice;
    private int maxPrice;
    private int lowerPrice;
    private List<String> properties;
    private List<ColorsEntity> colors;

    public int getBargainCount() {
        return bargainCount;
    }

    public void setBargainCount(int bargainCount) {
        this.bargainCount = bargainCount;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setLowerPrice(int lowerPrice) {
        this.lowerPrice = lowerPrice;
    }

    public void setProperties(List<String> properties) {
        this.properties = properties;
    }

    public void setColors(List<ColorsEntity> colors) {
        this.colors = colors;
    }

    public int getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public int getSerialId() {
        return serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getLowerPrice() {
        return lowerPrice;
    }

    public List<String> getProperties() {
        return properties;
    }

    public List<ColorsEntity> getColors() {
        return colors;
    }

    /**
     * Lets a caller get a label from an object without knowing its type; ColorsEntity answers with
     * its colorName, which is null if it was never set.
     */
    public interface TagInterface {

        String getTag();
    }

    public static class ColorsEntity implements Parcelable, TagInterface, Serializable {
        private int colorId;
        private String colorName;
        private String colorValue;
        private int count;

        public void setColorId(int colorId) {
            this.colorId = colorId;
        }

        public void setColorName(String colorName) {
            this.colorName = colorName;
        }

        public void setColorValue(String colorValue) {
            this.colorValue = colorValue;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getColorId() {
            return colorId;
        }

        public String getColorName() {
            return colorName;
        }

        public String getColorValue() {
            return colorValue;
        }

        public int getCount() {
            return count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is colorId, colorName, colorValue, count, and the Parcel constructor
            // below reads in exactly this order. A change to one must be mirrored in the other, or
            // every later value is read into the wrong field.
            dest.writeInt(this.colorId);
            dest.writeString(this.colorName);
            dest.writeString(this.colorValue);
            dest.writeInt(this.count);
        }

        public ColorsEntity() {
        }

        protected ColorsEntity(Parcel in) {
            this.colorId = in.readInt();
            this.colorName = in.readString();
            this.colorValue = in.readString();
            this.count = in.readInt();
        }

        /**
         * Android uses this to rebuild ColorsEntity objects; BjHelpBaseData passes it to
         * createTypedArrayList so each color in its list is restored through the Parcel
         * constructor.
         */
        public static final Parcelable.Creator<ColorsEntity> CREATOR = new Parcelable.Creator<ColorsEntity>() {
            @Override
            public ColorsEntity createFromParcel(Parcel source) {
                return new ColorsEntity(source);
            }

            @Override
            public ColorsEntity[] newArray(int size) {
                return new ColorsEntity[size];
            }
        };

        @Override
        public String getTag() {
            return colorName;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order, since bargainCount comes after the
        // three prices. The Parcel constructor reads in this same sequence, which is what keeps
        // each value in its own field.
        dest.writeInt(this.carId);
        dest.writeString(this.carName);
        dest.writeInt(this.serialId);
        dest.writeString(this.serialName);
        dest.writeString(this.carLogo);
        dest.writeInt(this.minPrice);
        dest.writeInt(this.maxPrice);
        dest.writeInt(this.lowerPrice);
        dest.writeInt(this.bargainCount);
        // writeStringList and writeTypedList record the list length first and mark a null list, so
        // a null properties or colors list comes back as null rather than empty.
        dest.writeStringList(this.properties);
        dest.writeTypedList(this.colors);
    }

    public BjHelpBaseData() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, reading values strictly by
     * position. A Parcel written in any other order would put values in the wrong fields or break
     * the list reads.
     */
    protected BjHelpBaseData(Parcel in) {
        this.carId = in.readInt();
        this.carName = in.readString();
        this.serialId = in.readInt();
        this.serialName = in.readString();
        this.carLogo = in.readString();
        this.minPrice = in.readInt();
        this.maxPrice = in.readInt();
        this.lowerPrice = in.readInt();
        this.bargainCount = in.readInt();
        this.properties = in.createStringArrayList();
        this.colors = in.createTypedArrayList(ColorsEntity.CREATOR);
    }

    /**
     * Android's unmarshalling looks up this static CREATOR to build BjHelpBaseData objects,
     * including arrays through newArray.
     */
    public static final Creator<BjHelpBaseData> CREATOR = new Creator<BjHelpBaseData>() {
        @Override
        public BjHelpBaseData createFromParcel(Parcel source) {
            return new BjHelpBaseData(source);
        }

        @Override
        public BjHelpBaseData[] newArray(int size) {
            return new BjHelpBaseData[size];
        }
    };
}
