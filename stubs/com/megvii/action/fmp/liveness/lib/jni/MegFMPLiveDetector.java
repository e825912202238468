// Stand-in for the Megvii FMP (silent) liveness native engine: the device engine is not shipped.
package com.megvii.action.fmp.liveness.lib.jni;

public class MegFMPLiveDetector {
}
