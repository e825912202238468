package cn.callalin.android.saturn.utils;

import cn.callalin.android.core.activity.UrlOpener;

/**
 * Opens pages of other modules through their registered routes.
 */
public class NavigationUtils {

    /**
     * The car serial page; carName is not part of the route.
     */
    public static void openCarDetail(int carId, String carName) {
        UrlOpener.open("http://bitauto.nav.callalin.cn/car-serial/view?csid=" + carId);
    }
}
