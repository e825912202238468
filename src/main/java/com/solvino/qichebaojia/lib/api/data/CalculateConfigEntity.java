package com.solvino.qichebaojia.lib.api.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CalculateConfigEntity implements Serializable {
    private List<CalculateConfigContent> bx;
    private List<CalculateConfigContent> qx;
    private List<CalculateConfigContent> other;

    public List<CalculateConfigContent> getBx() {
        return bx;
    }

    public void setBx(List<CalculateConfigContent> bx) {
        this.bx = bx;
    }

    public List<CalculateConfigContent> getQx() {
        return qx;
    }

    public void setQx(List<CalculateConfigContent> qx) {
        this.qx = qx;
    }

    public List<CalculateConfigContent> getOther() {
        return other;
    }

    public void setOther(List<CalculateConfigContent> other) {
        this.other = other;
    }

    public static class CalculateConfigContent implements Serializable {
        private String key;
        private float value;
        private List<ItemOrRange> itemsOrRanges;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public List<ItemOrRange> getItemsOrRanges() {
            return itemsOrRanges;
        }

        public void setItemsOrRanges(List<ItemOrRange> itemsOrRanges) {
            this.itemsOrRanges = itemsOrRanges;
        }
    }

    public static class ItemOrRange implements Parcelable, Serializable, Cloneable {
        private String name;
        private float value;
        private float min;
        private float max;
        private int index;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public float getMin() {
            return min;
        }

        public void setMin(float min) {
            this.min = min;
        }

        public float getMax() {
            return max;
        }

        public void setMax(float max) {
            this.max = max;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public ItemOrRange() {
        }

        @Override
        public ItemOrRange clone() {
            try {
                return (ItemOrRange) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        protected ItemOrRange(Parcel in) {
            name = in.readString();
            value = in.readFloat();
            min = in.readFloat();
            max = in.readFloat();
            index = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeFloat(value);
            dest.writeFloat(min);
            dest.writeFloat(max);
            dest.writeInt(index);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ItemOrRange> CREATOR = new Creator<ItemOrRange>() {
            @Override
            public ItemOrRange createFromParcel(Parcel in) {
                return new ItemOrRange(in);
            }

            @Override
            public ItemOrRange[] newArray(int size) {
                return new ItemOrRange[size];
            }
        };
    }
}
