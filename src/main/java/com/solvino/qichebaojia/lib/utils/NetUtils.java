package com.solvino.qichebaojia.lib.utils;

import android.content.Context;

import java.util.Collection;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;

public class NetUtils {

    /** Pictures are not fetched while the device has no network connection. */
    public static boolean isImageLoadDisabled(Context context) {
        return !NetworkUtils.isNetworkConnected();
    }

    public static int getSize(Collection<?> c) {
        return CollectionUtils.size(c);
    }

    /** A price in yuan shown in units of ten thousand, e.g. 125000 -> "12.5万". */
    public static String formatPrice(long price) {
        return PriceUtils.format(price / 10000d) + "万";
    }
}
