// Stand-in for the Alibaba anet log utility: writes to android.util.Log under the tag "anet".
package anet.channel.util;

import android.util.Log;

public class ALog {
    private static final String TAG = "anet";

    public enum Level {
        V, D, I, W, E
    }

    public static boolean isLoggable(Level level) {
        return Log.isLoggable(TAG, level == Level.D ? Log.DEBUG : Log.INFO);
    }

    public static void debug(String msg, String seq, Object... args) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg, String seq, Object... args) {
        Log.w(TAG, msg);
    }

    public static void error(String msg, String seq, Throwable e, Object... args) {
        Log.e(TAG, msg, e);
    }
}
