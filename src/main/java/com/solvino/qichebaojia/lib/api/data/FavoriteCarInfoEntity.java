/*
 * Holds one favorite car: factory name, id, image URL, level, name and a float price range. It
 * moves through an Android Parcel by writing and reading its public fields in one fixed order, and
 * it also implements Serializable.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FavoriteCarInfoEntity implements Parcelable, Serializable{
    public String factoryName;
    public int id;
    public String imgUrl;
    public String level;
    public float maxPrice;
    public float minPrice;
    public String name;

    public FavoriteCarInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the Parcel format, and the constructor below must match it. Note that
        // the prices are floats, so they use writeFloat, not writeInt.
        dest.writeString(this.factoryName);
        dest.writeInt(this.id);
        dest.writeString(this.imgUrl);
        dest.writeString(this.level);
        dest.writeFloat(this.maxPrice);
        dest.writeFloat(this.minPrice);
        dest.writeString(this.name);
    }

    /**
     * This constructor is package-private, so only code in this package, such as
     * FavoriteCarInfoEntityCreator, can rebuild an instance from a Parcel. It reads the fields in
     * the order writeToParcel wrote them.
     */
    FavoriteCarInfoEntity(Parcel in) {
        this.factoryName = in.readString();
        this.id = in.readInt();
        this.imgUrl = in.readString();
        this.level = in.readString();
        this.maxPrice = in.readFloat();
        this.minPrice = in.readFloat();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<FavoriteCarInfoEntity> CREATOR = new FavoriteCarInfoEntityCreator();
}
