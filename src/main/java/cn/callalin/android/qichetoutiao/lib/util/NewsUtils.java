package cn.callalin.android.qichetoutiao.lib.util;

/**
 * App start hook kept by the news module's callers; the news pages need no shared state set up
 * at start-up.
 */
public class NewsUtils {

    public static void init() {
    }
}
