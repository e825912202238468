package cn.callalin.xiaomi.android.wz.utils;

/**
 * Text checks for the older screens.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
