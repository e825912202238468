// Stand-in for the Megvii liveness SDK's per-attempt detection state (not shipped): it keeps when the
// current attempt began; reset starts a new attempt.
package session;

import android.os.SystemClock;

public class DetectStateHelper {
    private static long attemptStart = SystemClock.uptimeMillis();

    public static void reset() {
        attemptStart = SystemClock.uptimeMillis();
    }
}
