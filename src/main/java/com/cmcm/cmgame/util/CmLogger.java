package com.cmcm.cmgame.util;

import android.util.Log;

/** The game SDK's log: writes to the Android log. */
public class CmLogger {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
