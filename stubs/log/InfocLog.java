// Stand-in for the Cheetah infoc analytics SDK's job log (log.InfocLog): writes to android.util.Log under the tag "infoc".
package log;

import android.util.Log;

public final class InfocLog {
    public static void debug(String msg) {
        Log.d("infoc", msg);
    }

    public static void error(String msg) {
        Log.e("infoc", msg);
    }
}
