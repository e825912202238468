package cn.callalin.bitauto.utils;

import android.net.Uri;

import cn.callalin.android.core.activity.UrlOpener;

public class ErshoucheUtils {
    private static final String CAR_LIST = "http://esc.nav.example/car/list";

    public static void openErshoucheCarList(String minPrice, String maxPrice) {
        Uri.Builder builder = Uri.parse(CAR_LIST).buildUpon();
        if (minPrice != null) {
            builder.appendQueryParameter("minPrice", minPrice);
        }
        if (maxPrice != null) {
            builder.appendQueryParameter("maxPrice", maxPrice);
        }
        UrlOpener.open(builder.toString());
    }

    public static void openErshoucheCarList(int serialId, String serialName) {
        Uri.Builder builder = Uri.parse(CAR_LIST).buildUpon();
        builder.appendQueryParameter("series", String.valueOf(serialId));
        if (serialName != null) {
            builder.appendQueryParameter("seriesName", serialName);
        }
        UrlOpener.open(builder.toString());
    }
}
