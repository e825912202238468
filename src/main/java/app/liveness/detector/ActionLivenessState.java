/*
 * Pairs an action liveness detector with a last-time value starting at zero; each instance creates
 * its own detector.
 */
package app.liveness.detector;

import com.megvii.action.fmp.liveness.lib.jni.MegActionLiveDetector;

public final class ActionLivenessState {
    public long lastTime;
    public MegActionLiveDetector detector;
    {
        lastTime = (long) 0;
        detector = new MegActionLiveDetector();
    }
}
