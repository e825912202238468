/*
 * Static facade that forwards every call to one lazily created AnalyticsLogger bound to the
 * "_default_config_tag" configuration. Each public method first calls getInstance() and does
 * nothing when it returns null, so calls made before a logger is available are dropped rather than
 * failing. The level-wide helpers repeat one call for levels 1, 0, 3 and 2 in that order. Config
 * checks and clearing go to AnalyticsManager and ConfigRegistry directly, without the logger.
 */
package app.analytics;

import android.content.Context;

import java.util.LinkedHashMap;

import app.analytics.engine.AnalyticsLogger;
import app.analytics.engine.AnalyticsManager;
import app.analytics.engine.ConfigRegistry;

public abstract class Analytics {

    /**
     * Stays null until getLogger returns a logger, so a null result is retried on every later
     * call.
     */
    private static AnalyticsLogger instance = null;

    // Applies the value to all four report types (1, 0, 3, 2)
    public static void logToAllLevels(String tag) {
        // getInstance() assigns this field as well as returning it, so the direct reads of
        // instance below see the same logger.
        if (getInstance() != null) {
            instance.logToLevel(1, tag);
            instance.logToLevel(0, tag);
            instance.logToLevel(3, tag);
            instance.logToLevel(2, tag);
        }
    }

    /**
     * Same four levels in the same order as logToAllLevels, but routed through logToLevelAlt.
     */
    public static void logToAllLevelsAlt(String tag) {
        if (getInstance() != null) {
            instance.logToLevelAlt(1, tag);
            instance.logToLevelAlt(0, tag);
            instance.logToLevelAlt(3, tag);
            instance.logToLevelAlt(2, tag);
        }
    }

    public static void logWithLevel(int level, String tag, LinkedHashMap<String, String> map) {
        if (getInstance() != null) {
            instance.log(level, tag, map);
        }
    }

    public static void logWithContext(Context context, LinkedHashMap<String, String> map) {
        if (getInstance() != null) {
            instance.log(context, map);
        }
    }

    /**
     * Same as logWithLevel with the level fixed at 0.
     */
    public static void logEvent(String tag, LinkedHashMap<String, String> map) {
        if (getInstance() != null) {
            instance.log(0, tag, map);
        }
    }

    public static void recordWithLevel(int level, String tag, LinkedHashMap<String, String> map) {
        if (getInstance() != null) {
            instance.record(level, tag, map);
        }
    }

    public static void recordWithContext(Context context, LinkedHashMap<String, String> map) {
        if (getInstance() != null) {
            instance.record(context, map);
        }
    }

    /**
     * Unlike recordWithLevel, no level is passed, so the logger picks its own.
     */
    public static void recordEvent(String tag, LinkedHashMap<String, String> map) {
        if (getInstance() != null) {
            instance.record(tag, map);
        }
    }

    public static void initSdk() {
        AnalyticsManager.initSdk();
    }

    /**
     * Synchronized so two threads making the first call cannot each create a logger.
     */
    private synchronized static AnalyticsLogger getInstance() {
        if (instance == null) {
            instance = AnalyticsManager.getLogger("_default_config_tag");
        }
        return instance;
    }

    public static void disableLogging() {
        if (getInstance() != null) {
            instance.disable(-1);
        }
    }

    /**
     * Asks AnalyticsManager directly and never creates the cached logger.
     */
    public static boolean isConfigLoaded() {
        return AnalyticsManager.isConfigLoaded("_default_config_tag");
    }

    /**
     * The cached instance field is not reset here, so an already created logger keeps being used.
     */
    public static void clearConfig() {
        ConfigRegistry.getInstance().clear("_default_config_tag");
    }

    public static void logPageEvent(String pageUrl, LinkedHashMap<String, String> map) {
        if (getInstance() != null) {
            instance.logPage(pageUrl, map);
        }
    }

    @Deprecated
    public static void flushOnExit(Context context) {
        if (getInstance() != null) {
            instance.flush(context, -1);
        }
    }

    public static void setSessionDuration(long ml) {
        if (getInstance() != null) {
            instance.setSessionDuration(ml);
        }
    }

    public static void setUploadInterval(long ml) {
        if (getInstance() != null) {
            instance.setUploadInterval(ml);
        }
    }

    /**
     * Covers the same four levels as logToAllLevels.
     */
    public static void setEnabledAll(boolean enable) {
        if (getInstance() != null) {
            instance.setEnabled(1, enable);
            instance.setEnabled(0, enable);
            instance.setEnabled(3, enable);
            instance.setEnabled(2, enable);
        }
    }

    @Deprecated
    public static void onEvent(Context context, String category, String event) {
        if (getInstance() != null) {
            instance.onEvent(context, category, event);
        }
    }

    public static void onPause(Context context) {
        if (getInstance() != null) {
            instance.onPause(context);
        }
    }

    public static void onResume(Context context) {
        if (getInstance() != null) {
            instance.onResume(context);
        }
    }
}
