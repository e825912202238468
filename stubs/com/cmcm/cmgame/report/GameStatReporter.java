// Stand-in for the CM game SDK's analytics set-up (vendor analytics): nothing is set up or sent.
package com.cmcm.cmgame.report;

public class GameStatReporter {
    public static void init(String appId, String statConfig) {
    }

    public static void initCommon(String appId, String statConfig) {
    }

    public static void initExtra(String appId, String statConfig) {
    }

    public static void initStatic(String appId, String statConfig) {
    }
}
