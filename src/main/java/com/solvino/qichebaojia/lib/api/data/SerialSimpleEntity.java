/*
 * Carries a compact series summary that can travel between Android components as a Parcelable and
 * can also be Java-serialized. The Parcel path is written by hand: writeToParcel emits the fields
 * in one fixed order, and the Parcel constructor reads them back in that same order. CREATOR gives
 * the platform an entry point to rebuild instances, boxed Floats go through writeValue/readValue
 * so that null survives, and booleans travel as single bytes.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SerialSimpleEntity implements Parcelable, Serializable {

    /**
     * A fixed version id for the Serializable path; the Parcel format does not use it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * serialId
     */
    private int serialId;

    /**
     * serialName
     */
    private String serialName;

    /**
     * logo
     */
    private String serialLogo;

    /**
     * maker
     */
    private String factoryName;

    /**
     * minPrice
     */
    private Float minPrice;

    /**
     * maxPrice
     */
    private Float maxPrice;

    /**
     * volume
     */
    private int volume;

    private int attention;

    /**
     * Boxed like the prices, so it can be null, and it is parcelled with writeValue rather than
     * writeFloat.
     */
    private Float decline;

    private String description;

    private String levelName;

    /**
     * 车系有效车型数量
     */
    private int modelsCount;

    /**
     * 是否标记为原厂合作
     */
    private boolean isRecommend;

    /**
     * 是否标记为电动车
     */
    private boolean hasElectric;

    /**
     * 是否标记为新能源车
     */
    private boolean hasNewEnergy;

    /**
     * A no-argument constructor for mappers and callers that fill fields through setters; the
     * Parcel constructor is separate and protected.
     */
    public SerialSimpleEntity() {
    }

    public int getModelsCount() {
        return modelsCount;
    }

    public void setModelsCount(int modelsCount) {
        this.modelsCount = modelsCount;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    /**
     * The setter is named setRecommend and the getter isRecommend, so both map to a bean property
     * named recommend, not isRecommend.
     */
    public void setRecommend(boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public boolean isHasElectric() {
        return hasElectric;
    }

    public void setHasElectric(boolean hasElectric) {
        this.hasElectric = hasElectric;
    }

    public boolean isHasNewEnergy() {
        return hasNewEnergy;
    }

    public void setHasNewEnergy(boolean hasNewEnergy) {
        this.hasNewEnergy = hasNewEnergy;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getSerialLogo() {
        return serialLogo;
    }

    public void setSerialLogo(String serialLogo) {
        this.serialLogo = serialLogo;
    }

    public Float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Float minPrice) {
        this.minPrice = minPrice;
    }

    public Float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public Float getDecline() {
        return decline;
    }

    public void setDecline(Float decline) {
        this.decline = decline;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields are written, including modelsCount, isRecommend, hasElectric and
        // hasNewEnergy, which are appended after levelName.
        dest.writeInt(this.serialId);
        dest.writeString(this.serialName);
        dest.writeString(this.serialLogo);
        dest.writeString(this.factoryName);
        // writeValue records a type tag before the value, so a null Float is written as null and
        // read back as null, which writeFloat could not carry.
        dest.writeValue(this.minPrice);
        dest.writeValue(this.maxPrice);
        dest.writeInt(this.volume);
        dest.writeInt(this.attention);
        dest.writeValue(this.decline);
        dest.writeString(this.description);
        dest.writeString(this.levelName);
        // Any field added later must be appended on both sides in matching positions; otherwise
        // every field after the mismatch is read from the wrong bytes.
        dest.writeInt(this.modelsCount);
        // Each boolean is one byte, 1 for true and 0 for false; the reader treats any nonzero byte
        // as true.
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasElectric ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasNewEnergy ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, three strings, two Floats, two
     * ints, a Float, two strings, an int, then three flag bytes.
     */
    protected SerialSimpleEntity(Parcel in) {
        this.serialId = in.readInt();
        this.serialName = in.readString();
        this.serialLogo = in.readString();
        this.factoryName = in.readString();
        this.minPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.maxPrice = (Float) in.readValue(Float.class.getClassLoader());
        this.volume = in.readInt();
        this.attention = in.readInt();
        this.decline = (Float) in.readValue(Float.class.getClassLoader());
        this.description = in.readString();
        this.levelName = in.readString();
        this.modelsCount = in.readInt();
        this.isRecommend = in.readByte() != 0;
        this.hasElectric = in.readByte() != 0;
        this.hasNewEnergy = in.readByte() != 0;
    }

    /**
     * Parcelable requires this public static CREATOR field; the platform calls createFromParcel to
     * rebuild one instance and newArray to size typed arrays.
     */
    public static final Parcelable.Creator<SerialSimpleEntity> CREATOR = new Parcelable.Creator<SerialSimpleEntity>() {
       @Override
       public SerialSimpleEntity createFromParcel(Parcel source) {
           return new SerialSimpleEntity(source);
       }

       @Override
       public SerialSimpleEntity[] newArray(int size) {
           // Returns a new array whose slots all start as null.
           return new SerialSimpleEntity[size];
       }
   };
}
