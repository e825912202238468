package cn.callalin.android.busybox.lib;

/**
 * App start hooks of the box module. Its pages read their server endpoints from {@link BBConst}
 * and load their lists when opened, so nothing has to be prepared at start-up.
 */
public class BusyboxInitializer {

    public static void initForeground() {
    }

    public static void initBackground() {
    }
}
