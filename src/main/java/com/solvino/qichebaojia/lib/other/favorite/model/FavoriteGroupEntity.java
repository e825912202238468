/*
 * Holds one serial's id, name and list of Favorite entries and carries them through an Android
 * Parcel. writeToParcel writes id, name and list in that order, and the Parcel constructor reads
 * them back in the same order, so the two must change together.
 */
package com.solvino.qichebaojia.lib.other.favorite.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solvino.qichebaojia.lib.entity.Favorite;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGroupEntity implements Parcelable {


    public int serialId;
    public String serialName;
    public List<Favorite> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serialId);
        dest.writeString(serialName);
        dest.writeList(list);
    }

    public static final Parcelable.Creator<FavoriteGroupEntity> CREATOR = new Parcelable.Creator<FavoriteGroupEntity>() {
        @Override
        public FavoriteGroupEntity createFromParcel(Parcel source) {
            return new FavoriteGroupEntity(source);
        }

        @Override
        public FavoriteGroupEntity[] newArray(int size) {
            return new FavoriteGroupEntity[size];
        }
    };

    public FavoriteGroupEntity() {

    }

    FavoriteGroupEntity(Parcel in) {
        serialId = in.readInt();
        serialName = in.readString();
        list = new ArrayList<>();
        // After unparceling the list is always a fresh ArrayList, filled using Favorite's class
        // loader.
        in.readList(list, Favorite.class.getClassLoader());
    }


}
