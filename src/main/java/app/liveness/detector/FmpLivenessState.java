/*
 * Same shape as the action state: a fresh MegFMPLiveDetector per instance plus a last time
 * starting at zero.
 */
package app.liveness.detector;

import com.megvii.action.fmp.liveness.lib.jni.MegFMPLiveDetector;

public final class FmpLivenessState {
    public long lastTime;
    public MegFMPLiveDetector detector;
    {
        lastTime = (long) 0;
        detector = new MegFMPLiveDetector();
    }
}
