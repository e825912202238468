// Stand-in for the CM game server's cloud ad settings and the ad-event uploads: every setting keeps its default, nothing is sent, and no interaction ad is due (ads show nothing).
package com.cmcm.cmgame.util;

public class AdConfig {
    public static int getInt(String scene, String key, int defaultValue) {
        return defaultValue;
    }

    public static int getGameInt(String gameId, String key, int defaultValue) {
        return defaultValue;
    }

    public static boolean shouldShowInteractionAd(String gameId, int firstInteractionDelay, int dailyDelay) {
        return false;
    }

    public static void report(String key, int adType, int action) {
    }

    public static void reportAdAction(String key, int adType, int action) {
    }

    public static void reportAdEvent(String gameId, int adType, int action) {
    }
}
