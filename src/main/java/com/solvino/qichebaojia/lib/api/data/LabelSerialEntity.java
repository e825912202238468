/*
 * Carries one car series entry, with its factory, level, name, logo, description, price range and
 * a decline value, for Android Parcel transfer and Java serialization. Setters fill it field by
 * field. The protected Parcel constructor, reached through CREATOR, rebuilds it from the stream
 * that writeToParcel produced, so the two must keep the same field order and types.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LabelSerialEntity implements Parcelable, Serializable{
    private String factoryName;
    private int serialId;
    private String description;
    private int decline;
    private String levelName;
    private String serialName;
    private String serialLogo;
    private int maxPrice;
    private int minPrice;

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDecline(int decline) {
        this.decline = decline;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public void setSerialLogo(String serialLogo) {
        this.serialLogo = serialLogo;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public int getSerialId() {
        return serialId;
    }

    public String getDescription() {
        return description;
    }

    public int getDecline() {
        return decline;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getSerialName() {
        return serialName;
    }

    public String getSerialLogo() {
        return serialLogo;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    @Override
    public int describeContents() {
        // Returns 0 since no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.factoryName);
        dest.writeInt(this.serialId);
        dest.writeString(this.description);
        dest.writeInt(this.decline);
        dest.writeString(this.levelName);
        dest.writeString(this.serialName);
        dest.writeString(this.serialLogo);
        dest.writeInt(this.maxPrice);
        dest.writeInt(this.minPrice);
    }

    public LabelSerialEntity() {
    }

    /**
     * Mirrors writeToParcel step for step. Swapping, say, serialId and decline on one side would
     * silently exchange their values rather than fail, since both are ints.
     */
    protected LabelSerialEntity(Parcel in) {
        this.factoryName = in.readString();
        this.serialId = in.readInt();
        this.description = in.readString();
        this.decline = in.readInt();
        this.levelName = in.readString();
        this.serialName = in.readString();
        this.serialLogo = in.readString();
        this.maxPrice = in.readInt();
        this.minPrice = in.readInt();
    }

    /**
     * Parcel uses this static CREATOR to rebuild single instances and to size arrays of this type.
     */
    public static final Creator<LabelSerialEntity> CREATOR = new Creator<LabelSerialEntity>() {
        @Override
        public LabelSerialEntity createFromParcel(Parcel source) {
            return new LabelSerialEntity(source);
        }

        @Override
        public LabelSerialEntity[] newArray(int size) {
            return new LabelSerialEntity[size];
        }
    };
}
