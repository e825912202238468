/*
 * Builds and reads the Bundle of options for the car-selection screen. The with methods chain on
 * one Bundle owned by the builder, and getBundle hands out that same Bundle, so later with calls
 * still change it. The static readers accept any Bundle and apply defaults for absent keys.
 * Several of them read keys the builder never writes, so those must be put into the Bundle
 * directly. SelectDepth travels as a Serializable and SelectStartDepth as a Parcelable.
 */
package cn.callalin.android.select.car.library.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ApSelectCarParametersBuilder {

    private Bundle mBundle = new Bundle();

    public ApSelectCarParametersBuilder withSelectDepth(SelectDepth depth) {
        mBundle.putSerializable("selectDepth", depth);
        return this;
    }

    public ApSelectCarParametersBuilder withShowModelLimit(boolean show) {
        mBundle.putBoolean("isShowModelLimit", show);
        return this;
    }

    public ApSelectCarParametersBuilder withShowAllSerials(boolean show) {
        mBundle.putBoolean("isShowAllSerials", show);
        return this;
    }

    public ApSelectCarParametersBuilder withSelectStartDepth(SelectStartDepth start) {
        mBundle.putParcelable("selectStartDepth", start);
        return this;
    }

    public ApSelectCarParametersBuilder withShowNoSale(boolean show) {
        mBundle.putBoolean("isShowNoSale", show);
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * Returns null when saleStatus is absent; no builder method sets this key.
     */
    public static ApSaleStatus getSaleStatus(Bundle bundle) {
        return (ApSaleStatus) bundle.getSerializable("saleStatus");
    }

    @Deprecated
    public static boolean isShowCarOwner(Bundle bundle) {
        return bundle.getBoolean("isShowCarOwner");
    }

    public static boolean isShowHot(Bundle bundle) {
        // Defaults to true, unlike the other boolean readers, so an absent key reads as shown.
        return bundle.getBoolean("isShowHot", true);
    }

    public static boolean isShowHotTitle(Bundle bundle) {
        return bundle.getBoolean("isShowHotTitle", false);
    }

    /**
     * 选车页是否展示【不限】【全部车系】【全部型号】
     */
    public static boolean isShowModelLimit(Bundle bundle) {
        return bundle.getBoolean("isShowModelLimit");
    }

    public static boolean isAddModel(Bundle bundle) {
        return bundle.getBoolean("isAddModel");
    }

    public static int getTitleColor(Bundle bundle) {
        // Returns 0 when titleColor is absent.
        return bundle.getInt("titleColor");
    }

    public static SelectDepth getSelectDepth(Bundle bundle) {
        // An absent or null entry falls back to MODEL, so a fresh Bundle selects down to the model
        // level.
        SelectDepth depth = (SelectDepth) bundle.getSerializable("selectDepth");
        return depth == null ? SelectDepth.MODEL : depth;
    }

    public static String getSelectLimitToastNote(Bundle bundle) {
        return bundle.getString("selectLimitToastNote");
    }

    public static ArrayList<Integer> getSelectLimitIds(Bundle bundle) {
        // Returns null, not an empty list, when selectLimitIds is absent.
        return bundle.getIntegerArrayList("selectLimitIds");
    }

    public static SelectStartDepth getSelectStartDepth(Bundle bundle) {
        // Uses a plain get plus a cast: null when absent, and a ClassCastException if the key
        // holds another type.
        return (SelectStartDepth) bundle.get("selectStartDepth");
    }

    /**
     * 是否显示停售车
     */
    public static boolean isShowNoSale(Bundle bundle) {
        return bundle.getBoolean("isShowNoSale", false);
    }

    /**
     * @return 是否隐藏“品牌-车系”入口
     */
    public static boolean isHideBrandAndSerialEntrance(Bundle bundle) {
        return bundle.getBoolean("isHideBrandAndSerialEntrance", false);
    }

    /**
     * 是否是复杂参数
     */
    public static boolean isComplex(Bundle bundle) {
        return bundle.getBoolean("isComplex", false);
    }

    /**
     * Stored through putSerializable, so getSelectDepth casts the enum constant itself back out.
     */
    public enum SelectDepth {
        BRAND(0),
        SERIAL(1),
        MODEL(2);

        private int depth;

        SelectDepth(int depth) {
            this.depth = depth;
        }
    }

    /**
     * A start point given as brand and serial IDs; both default to 0 when built with the
     * no-argument constructor.
     */
    public static class SelectStartDepth implements Parcelable {

        public int brandId;
        public int serialId;

        public SelectStartDepth() {
        }

        /**
         * Reads brandId then serialId, the same order writeToParcel writes them.
         */
        protected SelectStartDepth(Parcel in) {
            this.brandId = in.readInt();
            this.serialId = in.readInt();
        }

        public static final Creator<SelectStartDepth> CREATOR = new Creator<SelectStartDepth>() {
            @Override
            public SelectStartDepth createFromParcel(Parcel source) {
                return new SelectStartDepth(source);
            }

            @Override
            public SelectStartDepth[] newArray(int size) {
                return new SelectStartDepth[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.brandId);
            dest.writeInt(this.serialId);
        }
    }
}
