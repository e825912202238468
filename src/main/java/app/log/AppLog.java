/*
 * Thin static wrappers over android.util.Log. The codes variants prefix the message with a
 * bracketed number. debug has an empty body, so its messages are discarded, while info, warn and
 * error always reach the system log.
 */
package app.log;

import android.util.Log;

public class AppLog {
    public static void debug(String tag, String msg) {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void errorWithCode(String tag, long code, String msg) {
        // A code of 42 with message "x" is logged as "[42] x".
        Log.e(tag, "[" + code + "] " + msg);
    }

    public static void errorWithCodeAndThrowable(String tag, long code, String msg, Throwable tr) {
        Log.e(tag, "[" + code + "] " + msg, tr);
    }
}
