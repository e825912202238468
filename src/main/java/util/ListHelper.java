package util;

import android.app.Activity;

/** Small helpers of the parallel-import pages. */
public class ListHelper {

    /** True when there is no activity or it is finishing or destroyed. */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
