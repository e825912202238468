package com.solvino.qichebaojia.lib.utils;

import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.sharepref.UserInfoPrefs;

/**
 * The user's price range is kept as "min-max" in bjPriceRange; "0" stands for no limit.
 */
public class PreferencePriceUtil {
    private static UserInfoPrefs userInfoPrefs;

    public static synchronized UserInfoPrefs getUserInfoPrefs() {
        if (userInfoPrefs == null) {
            userInfoPrefs = new UserInfoPrefs(CallalinConfig.getContext());
        }
        return userInfoPrefs;
    }

    public static String getMinPrice() {
        return getPriceRange()[0];
    }

    public static String getMaxPrice() {
        return getPriceRange()[1];
    }

    private static String[] getPriceRange() {
        String[] range = getUserInfoPrefs().bjPriceRange().get().split("-");
        return range.length == 2 ? range : new String[]{"0", "0"};
    }
}
