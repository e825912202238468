package com.megvii.meglive_sdk.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/** What the liveness engine works against: the application context (taken again on each attempt) and a window kept from screenshots. */
public class EngineEnvironment {
    public static Context appContext;

    public static void prepare(Activity activity) {
        appContext = activity.getApplicationContext();
    }

    public static void prepareWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
