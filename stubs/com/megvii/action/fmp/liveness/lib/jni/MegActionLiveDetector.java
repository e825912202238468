// Stand-in for the Megvii action-liveness native engine (com.megvii.action.fmp.liveness.lib.jni): the device engine is not shipped.
package com.megvii.action.fmp.liveness.lib.jni;

public class MegActionLiveDetector {
}
