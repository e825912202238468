package cn.callalin.android.core.utils;

import android.util.Log;

public class Logger {

    public static int level = Log.VERBOSE;

    public static int getLevel() {
        return level;
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    private static void println(int priority, String tag, Object msg, Throwable t) {
        if (priority < level) {
            return;
        }
        String text = msg == null ? "" : String.valueOf(msg);
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag == null ? "Logger" : tag, text);
    }

    public static void v(String tag, String msg) {
        println(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, Object msg) {
        if (msg instanceof Throwable) {
            println(Log.ERROR, tag, null, (Throwable) msg);
        } else {
            println(Log.DEBUG, tag, msg, null);
        }
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable t) {
        println(Log.INFO, tag, msg, t);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        println(Log.WARN, tag, msg, t);
    }

    public static void e(String msg) {
        println(Log.ERROR, null, msg, null);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        println(Log.ERROR, tag, msg, t);
    }

    public static void v(String tag, Throwable t) {
        println(Log.VERBOSE, tag, null, t);
    }

    public static void d(String tag, Throwable t) {
        println(Log.DEBUG, tag, null, t);
    }

    public static void i(String tag, Throwable t) {
        println(Log.INFO, tag, null, t);
    }

    public static void w(String tag, Throwable t) {
        println(Log.WARN, tag, null, t);
    }

    public static void e(String tag, Throwable t) {
        println(Log.ERROR, tag, null, t);
    }

    public static void errorMessage(String tag, String msg) {
        e(tag, msg);
    }

    public static void logException(String tag, Throwable t) {
        println(Log.ERROR, tag, null, t);
    }

    public static void error(String tag, Throwable t) {
        logException(tag, t);
    }

    public static void exception(String tag, Throwable t) {
        logException(tag, t);
    }

    public static void logError(String tag, Throwable t) {
        logException(tag, t);
    }

    public static void printException(String tag, Throwable t) {
        logException(tag, t);
    }
}
