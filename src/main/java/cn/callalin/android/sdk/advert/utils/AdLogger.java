/*
 * Logs advert SDK messages only while AdDebugManager reports logging as enabled. The static
 * methods log under the tag "adsdk". Those that take a log type also pass the message with an
 * advert id to AdDebugManager's own log, and the shorter overloads use advert id 0. Instances log
 * under a prefix taken from a string or a class's simple name, and logPerformance uses the tag
 * "performance".
 */
package cn.callalin.android.sdk.advert.utils;

import android.support.annotation.RestrictTo;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.sdk.advert.egg.AdDebugManager;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public class AdLogger {
    /**
     * Tag used by the instance methods; a constructor sets it once.
     */
    private final String prefix;

    /**
     * Same as the three-argument overload, with advert id 0.
     */
    public static void i(int logType, String message) {
        i(logType, 0, message);
    }

    public static void v(int logType, String message) {
        v(logType, 0, message);
    }

    public static void w(int logType, String message) {
        w(logType, 0, message);
    }

    public static void d(int logType, String message) {
        d(logType, 0, message);
    }

    public static void e(int logType, String message) {
        e(logType, 0, message);
    }

    /**
     * Writes through Logger and also hands the type, advert id and message to AdDebugManager's
     * log. When logging is disabled, neither happens.
     */
    public static void i(int logType, int advertId, String message) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.i("adsdk", message);
            AdDebugManager.getInstance().log(logType, advertId, message);
        }
    }

    public static void v(int logType, int advertId, String message) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.v("adsdk", message);
            AdDebugManager.getInstance().log(logType, advertId, message);
        }
    }

    public static void w(int logType, int advertId, String message) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.w("adsdk", message);
            AdDebugManager.getInstance().log(logType, advertId, message);
        }
    }

    public static void d(int logType, int advertId, String message) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.d("adsdk", message);
            AdDebugManager.getInstance().log(logType, advertId, message);
        }
    }

    public static void e(int logType, int advertId, String message) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.e("adsdk", message);
            AdDebugManager.getInstance().log(logType, advertId, message);
        }
    }

    /**
     * Unlike the logType overloads, these write only through Logger and add nothing to
     * AdDebugManager's log.
     */
    public static void i(String message) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.i("adsdk", message);
        }
    }

    public static void v(String message) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.v("adsdk", message);
        }
    }

    public static void w(String message) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.w("adsdk", message);
        }
    }

    public static void d(String message) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.d("adsdk", message);
        }
    }

    public static void e(String message) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.e("adsdk", message);
        }
    }

    /**
     * Logs at verbose level under "performance", so timing lines can be filtered apart from the
     * "adsdk" ones.
     */
    public static void logPerformance(String message) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.v("performance", message);
        }
    }

    public AdLogger(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Uses the class's simple name, so an anonymous class gives an empty tag.
     */
    public AdLogger(Class clazz) {
        this.prefix = clazz.getSimpleName();
    }

    /**
     * Tags with the runtime class of object; passing null throws NullPointerException.
     */
    public AdLogger(Object object) {
        this.prefix = object.getClass().getSimpleName();
    }

    public void info(String msg) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.i(prefix, msg);
        }
    }

    public void verbose(String msg) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.v(prefix, msg);
        }
    }

    public void warn(String msg) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.w(prefix, msg);
        }
    }

    public void debug(String msg) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.d(prefix, msg);
        }
    }

    public void error(String msg) {
        if (AdDebugManager.getInstance().isLogEnable()) {
            Logger.e(prefix, msg);
        }
    }
}
