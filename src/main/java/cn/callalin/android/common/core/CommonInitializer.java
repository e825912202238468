package cn.callalin.android.common.core;

/**
 * App start hook of the common module (insurance quote pages and utils); they keep no state that
 * has to be prepared at start-up.
 */
public class CommonInitializer {

    public static void init() {
    }
}
