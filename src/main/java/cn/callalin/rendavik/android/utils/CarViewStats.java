package cn.callalin.rendavik.android.utils;

import cn.callalin.android.core.utils.StatisticsUtils;

/** Counts a shown car details page. */
public final class CarViewStats {

    private CarViewStats() {
    }

    public static void recordView(String carId) {
        StatisticsUtils.onEvent("optimus", "车源详情-浏览:" + carId);
    }
}
