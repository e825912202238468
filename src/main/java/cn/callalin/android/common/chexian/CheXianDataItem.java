/*
 * Holds one vehicle insurance record (type, plate number, purchase year, expiry month) and
 * flattens it into an Android Parcel so it can be passed between components; the Parcel
 * constructor reads back exactly what writeToParcel writes.
 */
package cn.callalin.android.common.chexian;

import android.os.Parcel;
import android.os.Parcelable;

public class CheXianDataItem implements Parcelable {

    private String type;
    private String carNo;
    private int buyYear, expiredMonth;

    public CheXianDataItem() {
    }

    public void setBuyYear(int p) {
        buyYear = p;
    }

    public void setExpiredMonth(int p) {
        expiredMonth = p;
    }
    public String getCarNo() {
        return carNo;
    }

    public int getBuyYear() {
        return buyYear;
    }

    public int getExpiredMonth() {
        return expiredMonth;
    }

    /**
     * The platform looks up this static field by the exact name CREATOR when it rebuilds instances
     * from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new CheXianDataItemCreator();

    /**
     * Reads in the same order writeToParcel writes: two strings, then two ints. Reordering either
     * side alone would shift every later field.
     */
    public CheXianDataItem(Parcel q) {
        type = q.readString();
        carNo = q.readString();
        buyYear = q.readInt();
        expiredMonth = q.readInt();
    }


    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        type = value;
    }

    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(type);
        out.writeString(carNo);
        out.writeInt(buyYear);
        out.writeInt(expiredMonth);
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

}
