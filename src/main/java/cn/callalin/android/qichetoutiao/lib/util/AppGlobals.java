package cn.callalin.android.qichetoutiao.lib.util;

/**
 * Data the news pages share while one of them is open; the pages clear it when they close.
 */
public class AppGlobals {
    public static Object sharedData;
    public static Object cache;
}
