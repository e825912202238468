/*
 * Carries one recommended car series for Android Parcel transfer and for Java serialization.
 * Setters fill it field by field, or the protected constructor rebuilds it from a Parcel when
 * CREATOR calls it. writeToParcel and that constructor must visit the fields in exactly the same
 * order and with the same types, since a Parcel keeps no field names and values are matched by
 * position.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 找新车推荐车系实体
 */
public class FindCarEntity implements Parcelable, Serializable {
    private boolean hasUpcoming;
    private long    listedTime;
    private String  logo;
    private int     maxPrice;
    private int     minPrice;
    private int     serialId;
    private String  serialName;
    private String  upgradeStatus;

    public void setHasUpcoming(boolean hasUpcoming) {
        this.hasUpcoming = hasUpcoming;
    }

    public void setListedTime(long listedTime) {
        this.listedTime = listedTime;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public void setUpgradeStatus(String upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public boolean isHasUpcoming() {
        return hasUpcoming;
    }

    public long getListedTime() {
        return listedTime;
    }

    public String getLogo() {
        return logo;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public int getSerialId() {
        return serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public String getUpgradeStatus() {
        return upgradeStatus;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as one byte: 1 for true, 0 for false.
        dest.writeByte(this.hasUpcoming ? (byte) 1 : (byte) 0);
        dest.writeLong(this.listedTime);
        dest.writeString(this.logo);
        dest.writeInt(this.maxPrice);
        dest.writeInt(this.minPrice);
        dest.writeInt(this.serialId);
        dest.writeString(this.serialName);
        dest.writeString(this.upgradeStatus);
    }

    public FindCarEntity() {
    }

    /**
     * Reads in the same order that writeToParcel wrote. Adding, removing or reordering a field on
     * one side alone would shift every later value, for example reading the bytes of logo where
     * maxPrice is expected.
     */
    protected FindCarEntity(Parcel in) {
        // Any non-zero byte reads as true, which matches the 1 written for true.
        this.hasUpcoming = in.readByte() != 0;
        this.listedTime = in.readLong();
        this.logo = in.readString();
        this.maxPrice = in.readInt();
        this.minPrice = in.readInt();
        this.serialId = in.readInt();
        this.serialName = in.readString();
        this.upgradeStatus = in.readString();
    }

    /**
     * Parcel looks up this static CREATOR to rebuild single instances and to allocate arrays of
     * this type.
     */
    public static final Creator<FindCarEntity> CREATOR = new Creator<FindCarEntity>() {
        @Override
        public FindCarEntity createFromParcel(Parcel source) {
            return new FindCarEntity(source);
        }

        @Override
        public FindCarEntity[] newArray(int size) {
            return new FindCarEntity[size];
        }
    };
}
