// Stand-in for the CM game server's list of games to recommend and for the ByteDance ad SDK's readiness: no list is fetched and the ad SDK is never ready.
package com.cmcm.cmgame.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GameListHelper {
    public static void requestGameList(Context context) {
    }

    public static List<String> getGameList(Context context) {
        return new ArrayList<>();
    }

    public static boolean isTtSdkReady() {
        return false;
    }
}
