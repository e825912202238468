package cn.callalin.android.im.manager;

import cn.callalin.android.im.utils.IMSaturnStatistics;

/** Counts an IM user action in the app's statistics. */
public final class ImLogManager {

    private ImLogManager() {
    }

    public static void doEvent(String event) {
        IMSaturnStatistics.doEvent(event);
    }
}
