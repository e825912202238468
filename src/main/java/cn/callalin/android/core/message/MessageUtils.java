package cn.callalin.android.core.message;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;

public class MessageUtils {

    /** Sends a local (in-app) broadcast with this action. */
    public static void sendBroadcast(String action) {
        CallalinConfig.getBroadcastManager().sendBroadcast(new Intent(action));
    }
}
