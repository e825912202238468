package com.solvino.qichebaojia.lib.utils;

import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;

import com.solvino.qichebaojia.lib.PublicConstant;

/**
 * Opens the used-car pages through their routes (PublicConstant.ERSHOUCHE_ACTIVITYSTARTER_PROTOCOL_*).
 */
public class SecondCarNavigator {

    /**
     * Used-car list; a series id or a price of -1 (and a null name) leaves that filter out.
     */
    public static void openCarList(int isAuthCar, int seriesId, String seriesName, int minPrice, int maxPrice) {
        Uri.Builder builder = Uri.parse(PublicConstant.ERSHOUCHE_ACTIVITYSTARTER_PROTOCOL_CARLIST).buildUpon()
                .appendQueryParameter("isAuthCar", String.valueOf(isAuthCar));
        if (seriesId > 0) {
            builder.appendQueryParameter("series", String.valueOf(seriesId));
        }
        if (seriesName != null) {
            builder.appendQueryParameter("seriesName", seriesName);
        }
        if (minPrice >= 0) {
            builder.appendQueryParameter("minPrice", String.valueOf(minPrice));
        }
        if (maxPrice >= 0) {
            builder.appendQueryParameter("maxPrice", String.valueOf(maxPrice));
        }
        UrlOpener.open(builder.build().toString());
    }

    public static void openCarDetail(String id, String brandName, String seriesName) {
        UrlOpener.open(Uri.parse(PublicConstant.ERSHOUCHE_ACTIVITYSTARTER_PROTOCOL_CARDETAIL).buildUpon()
                .appendQueryParameter("id", id)
                .appendQueryParameter("brandName", brandName == null ? "" : brandName)
                .appendQueryParameter("seriesName", seriesName == null ? "" : seriesName)
                .build().toString());
    }
}
