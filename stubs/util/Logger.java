// Stand-in for the Cheetah infoc analytics SDK's logger (util.Logger): writes to android.util.Log under the tag "infoc".
package util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "infoc";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void exception(Throwable e) {
        Log.e(TAG, "exception", e);
    }
}
