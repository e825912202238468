package com.cmcm.cmgame.util;

public class ExceptionLogger {
    /** Test mode is the debug flag given to CmGameSdk.init. */
    public static boolean isTestMode() {
        return AppContextHolder.isDebug();
    }
}
