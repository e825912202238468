/*
 * Holds a query string and a list of ErshoucheEntity items so the pair can be passed between
 * Android components as a Parcelable or written with Java serialization. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, query first and list second.
 * CREATOR is the factory the platform uses to rebuild instances.
 */
package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZongshuErshoucheEntity implements Parcelable, Serializable {

    private String query;
    private List<ErshoucheEntity> itemList;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public List<ErshoucheEntity> getItemList() {
        return itemList;
    }

    public void setItemList(List<ErshoucheEntity> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.query);
        dest.writeList(this.itemList);
    }

    public ZongshuErshoucheEntity() {
    }

    protected ZongshuErshoucheEntity(Parcel in) {
        this.query = in.readString();
        // readList appends into an existing list, so an empty one is created before reading.
        this.itemList = new ArrayList<>();
        in.readList(this.itemList, List.class.getClassLoader());
    }

    public static final Creator<ZongshuErshoucheEntity> CREATOR = new Creator<ZongshuErshoucheEntity>() {
        @Override
        public ZongshuErshoucheEntity createFromParcel(Parcel source) {
            return new ZongshuErshoucheEntity(source);
        }

        @Override
        public ZongshuErshoucheEntity[] newArray(int size) {
            return new ZongshuErshoucheEntity[size];
        }
    };
}
