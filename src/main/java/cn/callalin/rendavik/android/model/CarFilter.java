package cn.callalin.rendavik.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Conditions of a used-car list: brand, series, price range (in 10,000 yuan), car type, data
 * source, label and sort order. 0 or null leaves a condition unset.
 */
public class CarFilter implements Parcelable {

    /** Labels a list can be narrowed to; the value is the index. */
    public static final Options LABEL_OPTIONS = new Options("不限", "准新车", "急售", "降价", "个人车源");

    private int type;
    private int carBrandId;
    private String carBrandName;
    private int carSerial;
    private String carSerialName;
    private int minPrice;
    private int maxPrice;
    private String label;
    private int dataSource;
    private String sortType;

    public CarFilter() {
    }

    protected CarFilter(Parcel in) {
        type = in.readInt();
        carBrandId = in.readInt();
        carBrandName = in.readString();
        carSerial = in.readInt();
        carSerialName = in.readString();
        minPrice = in.readInt();
        maxPrice = in.readInt();
        label = in.readString();
        dataSource = in.readInt();
        sortType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(carBrandId);
        dest.writeString(carBrandName);
        dest.writeInt(carSerial);
        dest.writeString(carSerialName);
        dest.writeInt(minPrice);
        dest.writeInt(maxPrice);
        dest.writeString(label);
        dest.writeInt(dataSource);
        dest.writeString(sortType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CarFilter> CREATOR = new Creator<CarFilter>() {
        @Override
        public CarFilter createFromParcel(Parcel in) {
            return new CarFilter(in);
        }

        @Override
        public CarFilter[] newArray(int size) {
            return new CarFilter[size];
        }
    };

    public static class Options {
        private final String[] names;

        public Options(String... names) {
            this.names = names;
        }

        /** The name of a value; null for the first ("any") value and for values out of range. */
        public String getNameByValue(int value) {
            return value > 0 && value < names.length ? names[value] : null;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCarBrandId() {
        return carBrandId;
    }

    public void setCarBrandId(int carBrandId) {
        this.carBrandId = carBrandId;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public int getCarSerial() {
        return carSerial;
    }

    public void setCarSerial(int carSerial) {
        this.carSerial = carSerial;
    }

    public String getCarSerialName() {
        return carSerialName;
    }

    public void setCarSerialName(String carSerialName) {
        this.carSerialName = carSerialName;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
