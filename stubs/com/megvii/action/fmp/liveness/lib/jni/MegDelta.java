// Stand-in for the Megvii native delta encoder: the engine is not shipped, so encoding is refused.
package com.megvii.action.fmp.liveness.lib.jni;

public class MegDelta {
    public static String encodeJsonStr(String json) {
        throw new UnsupportedOperationException("Megvii liveness engine not available");
    }
}
