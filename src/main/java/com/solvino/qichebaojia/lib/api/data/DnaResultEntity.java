/*
 * Holds one car-series result: factory, level, description, name, logo and three integer price
 * values. It is filled through the setters, or rebuilt from an Android Parcel. writeToParcel and
 * the Parcel constructor handle the nine fields in one fixed order, with strings and ints mixed.
 * The static CREATOR hands Parcel reads to that constructor. The class also implements
 * Serializable, so the same object can go through Java serialization.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DnaResultEntity implements Parcelable, Serializable {
    private String factoryName;

    private String level;

    private int serialId;

    private String description;

    private String serialName;

    private String serialLogo;

    private int maxPrice;

    private int priceLow;

    private int minPrice;

    /**
     * Lets the fastjson list parser create an empty instance and then fill it through the setters.
     */
    public DnaResultEntity() {
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setPriceLow(int priceLow) {
        this.priceLow = priceLow;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getLevel() {
        return level;
    }

    public int getSerialId() {
        return serialId;
    }

    public String getDescription() {
        return description;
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

    public int getPriceLow() {
        return priceLow;
    }

    public int getMinPrice() {
        return minPrice;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format. If a field is added, removed or moved here without
        // the same change in the Parcel constructor, every later field reads the wrong bytes.
        dest.writeString(this.factoryName);
        dest.writeString(this.level);
        dest.writeInt(this.serialId);
        dest.writeString(this.description);
        dest.writeString(this.serialName);
        dest.writeString(this.serialLogo);
        dest.writeInt(this.maxPrice);
        dest.writeInt(this.priceLow);
        dest.writeInt(this.minPrice);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. It is protected, so
     * DnaResultEntityCreator in this package can call it.
     */
    protected DnaResultEntity(Parcel in) {
        this.factoryName = in.readString();
        this.level = in.readString();
        this.serialId = in.readInt();
        this.description = in.readString();
        this.serialName = in.readString();
        this.serialLogo = in.readString();
        this.maxPrice = in.readInt();
        this.priceLow = in.readInt();
        this.minPrice = in.readInt();
    }

    /**
     * Android finds this static field by name when it turns a Parcel back into a DnaResultEntity.
     */
    public static final Parcelable.Creator<DnaResultEntity> CREATOR = new DnaResultEntityCreator();
}
