/*
 * Describes one entry point with an id, title, type, value, remote and local icon and a red-dot
 * flag, and can be passed between Android components as a Parcelable. equals and hashCode cover
 * all seven fields, so two entries differ as soon as any field, including showRed, differs. Only
 * the title and value have getters.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 入口模型
 */
public class EntranceInfo implements Parcelable {

    private String id;
    private String title;
    private String type;
    private String value;
    private String iconUrl;
    private String localIconUrl; // 本地图片
    private boolean showRed; // 是否显示小红点，默认不显示

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EntranceInfo)) return false;

        EntranceInfo that = (EntranceInfo) o;

        if (showRed != that.showRed) return false;
        // Each field comparison treats two nulls as equal and a null against a non-null as
        // different.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        if (iconUrl != null ? !iconUrl.equals(that.iconUrl) : that.iconUrl != null) return false;
        return localIconUrl != null ? localIconUrl.equals(that.localIconUrl) : that.localIconUrl == null;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in the same order as equals with the usual multiplier of 31, and
        // showRed adds 1 or 0 last.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        result = 31 * result + (localIconUrl != null ? localIconUrl.hashCode() : 0);
        result = 31 * result + (showRed ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; changing one side without the other shifts every later field.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.value);
        dest.writeString(this.iconUrl);
        dest.writeString(this.localIconUrl);
        // The boolean is written as a byte: 1 for true and 0 for false.
        dest.writeByte(this.showRed ? (byte) 1 : (byte) 0);
    }

    public EntranceInfo() {
    }

    protected EntranceInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.value = in.readString();
        this.iconUrl = in.readString();
        this.localIconUrl = in.readString();
        // Any non-zero byte reads back as true.
        this.showRed = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android uses to rebuild EntranceInfo objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<EntranceInfo> CREATOR = new Parcelable.Creator<EntranceInfo>() {
        @Override
        public EntranceInfo createFromParcel(Parcel source) {
            return new EntranceInfo(source);
        }

        @Override
        public EntranceInfo[] newArray(int size) {
            return new EntranceInfo[size];
        }
    };
}
