/*
 * A mutable option entry for a selection list. It holds a name plus an amount, a rate, a single
 * value or a min/max pair, along with default and selected flags. Each constructor sets only the
 * fields it names and leaves the rest at Java defaults: 0, 0.0, false or null. For example, new
 * SelectItem("x", 5) has rate 0.0 and value null. Instances travel between Android components
 * through Parcelable and are copied through clone.
 */
package cn.callalin.bitauto.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.core.utils.Logger;

public class SelectItem implements Parcelable, Cloneable {

    /**
     * 属性名
     */
    private String name;
    /**
     * 价格
     */
    private int money;
    /**
     * 是否为默认
     */
    private boolean isDefault;
    /**
     * 是否选中
     */
    private boolean selected;

    /**
     * 利率
     */
    private double rate;

    /**
     * 最小值
     */
    private String minValue;

    /**
     * 最大值
     */
    private String maxValue;

    /**
     * 取值
     */
    private String value;

    /**
     * 是否为区间
     */
    private boolean range;

    public SelectItem(String name) {
        this.name = name;
    }

    public SelectItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public SelectItem(String name, int money) {
        this.name = name;
        this.money = money;
    }

    public SelectItem(String name, double rate) {
        this.name = name;
        this.rate = rate;
    }

    public SelectItem(String name, int money, boolean isDefault, boolean selected) {
        this.name = name;
        this.money = money;
        this.isDefault = isDefault;
        this.selected = selected;
    }

    public SelectItem(String name, double rate, boolean isDefault, boolean selected) {
        this.name = name;
        this.rate = rate;
        this.isDefault = isDefault;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public boolean isRange() {
        return range;
    }

    public void setRange(boolean range) {
        this.range = range;
    }

    /**
     * 克隆方法
     */
    @Override
    public SelectItem clone() {
        // Object.clone copies fields shallowly, but every field is a primitive or an immutable
        // String, so the copy shares no mutable state with the original.
        try {
            return (SelectItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this only for classes that do not implement Cloneable, and this
            // class implements it, so this branch and the null return below are not reached.
            Logger.logException("Exception", e);
        }
        return null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.money);
        dest.writeDouble(this.rate);
        // Booleans go out as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.value);
        dest.writeString(this.minValue);
        dest.writeString(this.maxValue);
        dest.writeByte(range ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; reading them in any other order
     * would misread every field that follows.
     */
    protected SelectItem(Parcel in) {
        this.name = in.readString();
        this.money = in.readInt();
        this.rate = in.readDouble();
        this.isDefault = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.value = in.readString();
        this.minValue = in.readString();
        this.maxValue = in.readString();
        this.range = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances from a Parcel, and newArray
     * supplies typed arrays when a list or array of items is read back.
     */
    public static final Creator<SelectItem> CREATOR = new Creator<SelectItem>() {
        @Override
        public SelectItem createFromParcel(Parcel source) {
            return new SelectItem(source);
        }

        @Override
        public SelectItem[] newArray(int size) {
            return new SelectItem[size];
        }
    };
}
