package cn.callalin.xiaomi.android.wz.util;

/**
 * Texts of the legacy query screens.
 */
public class LinkUtils {

    private LinkUtils() {
    }

    /**
     * The counter of the city picker's selected strip (at most 5 cities).
     */
    public static String getSelectedCountText(int count) {
        return "已选" + count + "/5个城市";
    }
}
