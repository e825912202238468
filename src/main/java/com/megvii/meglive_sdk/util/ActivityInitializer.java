package com.megvii.meglive_sdk.util;

import android.app.Activity;
import android.view.WindowManager;

/** Keeps a liveness screen lit and full screen while the face is checked. */
public class ActivityInitializer {
    public static void init(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
