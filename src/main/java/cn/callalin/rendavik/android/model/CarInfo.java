package cn.callalin.rendavik.android.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A used car as the car lists and the details page show it. Prices are in yuan.
 */
public class CarInfo implements Parcelable {

    public String id;
    public Integer brand;
    public String brandName;
    public Integer series;
    public String seriesName;
    public Integer model;
    public String modelName;
    public Float price;
    public Integer year;
    public Integer city;
    public String cityName;
    /** Month of first registration, "yyyy-MM". */
    public String boardTime;
    /** In km. */
    public Integer mileage;
    public Float minReferencePrice;
    public Float maxReferencePrice;
    public CarImage image;
    public String title;
    /** Why the car is no longer on sale (sold, withdrawn), empty while it is. */
    public String reason;
    /** When set, the details are a web page at this address. */
    public String redirectUrl;

    public CarInfo() {
    }

    protected CarInfo(Parcel in) {
        id = in.readString();
        brand = (Integer) in.readValue(Integer.class.getClassLoader());
        brandName = in.readString();
        series = (Integer) in.readValue(Integer.class.getClassLoader());
        seriesName = in.readString();
        model = (Integer) in.readValue(Integer.class.getClassLoader());
        modelName = in.readString();
        price = (Float) in.readValue(Float.class.getClassLoader());
        year = (Integer) in.readValue(Integer.class.getClassLoader());
        city = (Integer) in.readValue(Integer.class.getClassLoader());
        cityName = in.readString();
        boardTime = in.readString();
        mileage = (Integer) in.readValue(Integer.class.getClassLoader());
        minReferencePrice = (Float) in.readValue(Float.class.getClassLoader());
        maxReferencePrice = (Float) in.readValue(Float.class.getClassLoader());
        image = (CarImage) in.readSerializable();
        title = in.readString();
        reason = in.readString();
        redirectUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeValue(brand);
        dest.writeString(brandName);
        dest.writeValue(series);
        dest.writeString(seriesName);
        dest.writeValue(model);
        dest.writeString(modelName);
        dest.writeValue(price);
        dest.writeValue(year);
        dest.writeValue(city);
        dest.writeString(cityName);
        dest.writeString(boardTime);
        dest.writeValue(mileage);
        dest.writeValue(minReferencePrice);
        dest.writeValue(maxReferencePrice);
        dest.writeSerializable(image);
        dest.writeString(title);
        dest.writeString(reason);
        dest.writeString(redirectUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel in) {
            return new CarInfo(in);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    /** Series name, or the brand name when there is none. */
    public String getDisplayShortName() {
        return seriesName != null && seriesName.length() > 0 ? seriesName : brandName;
    }

    public Integer getBoardTimeYear() {
        return boardPart(0, 4);
    }

    /** 1-12. */
    public Integer getBoardTimeMonth() {
        return boardPart(5, 7);
    }

    private Integer boardPart(int start, int end) {
        try {
            return Integer.valueOf(boardTime.substring(start, end));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
