/*
 * Measures wall-clock time from begin() to each endAndLog() call and writes it as a verbose log
 * line, but only while AdDebugManager has time logging enabled; both methods return this so calls
 * can be chained.
 */
package cn.callalin.android.sdk.advert.utils;

import cn.callalin.android.sdk.advert.egg.AdDebugManager;

public class TimeLogger {

    private int adId = -1;
    private int adItemId;
    private long startTime;

    public TimeLogger() {
    }

    public TimeLogger(int adId, int adItemId) {
        this.adId = adId;
        this.adItemId = adItemId;
    }

    public TimeLogger begin() {
        startTime = System.currentTimeMillis();
        return this;
    }

    public TimeLogger endAndLog(String msg) {
        if (AdDebugManager.getInstance().isEnableTimeLog()) {
            // The no-argument constructor leaves adId at -1, so only a positive id tags the line
            // with the ad and item ids.
            if (adId > 0) {
                AdLogger.v(adId, adItemId, "==Duration==" + msg + "(" + (System.currentTimeMillis() - startTime) + "ms)");
            } else {
                AdLogger.v("==Duration==" + msg + "(" + (System.currentTimeMillis() - startTime) + "ms)");
            }
        }
        return this;
    }
}
