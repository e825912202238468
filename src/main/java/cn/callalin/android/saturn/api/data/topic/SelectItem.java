package cn.callalin.android.saturn.api.data.topic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选择项：label 显示，value 提交
 */
public class SelectItem implements Parcelable {
    private String label;
    private String value;

    public SelectItem() {
    }

    public SelectItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    private SelectItem(Parcel source) {
        this.label = source.readString();
        this.value = source.readString();
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
    }

    public static final Parcelable.Creator<SelectItem> CREATOR = new Parcelable.Creator<SelectItem>() {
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
