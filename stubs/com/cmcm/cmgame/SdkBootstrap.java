// Stand-in for the CM game SDK's start-up of the ad SDK behind it (ByteDance ads): nothing is started, ads show nothing.
package com.cmcm.cmgame;

import android.app.Application;

public class SdkBootstrap {
    public static void init(Application app) {
    }
}
