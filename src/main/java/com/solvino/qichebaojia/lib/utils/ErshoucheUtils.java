package com.solvino.qichebaojia.lib.utils;

import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;

import com.solvino.qichebaojia.lib.PublicConstant;

public class ErshoucheUtils {
    /**
     * Opens the used-car list; a zero brand or series and a negative price leave that filter out.
     */
    public static void openErshoucheCarList(int brandId, int serialId, String serialName, int minPrice, int maxPrice) {
        Uri.Builder builder = Uri.parse(PublicConstant.ERSHOUCHE_ACTIVITYSTARTER_PROTOCOL_CARLIST).buildUpon();
        if (brandId > 0) {
            builder.appendQueryParameter("brand", String.valueOf(brandId));
        }
        if (serialId > 0) {
            builder.appendQueryParameter("series", String.valueOf(serialId));
            if (serialName != null) {
                builder.appendQueryParameter("seriesName", serialName);
            }
        }
        if (minPrice >= 0) {
            builder.appendQueryParameter("minPrice", String.valueOf(minPrice));
        }
        if (maxPrice >= 0) {
            builder.appendQueryParameter("maxPrice", String.valueOf(maxPrice));
        }
        UrlOpener.open(builder.toString());
    }
}
