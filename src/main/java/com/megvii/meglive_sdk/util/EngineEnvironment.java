package com.megvii.meglive_sdk.util;

import android.app.Activity;
import android.view.WindowManager;

import session.LivenessSession;

/** What the liveness engine works against: the session's context (the application's, where the manager gave none) and a window kept from screenshots. */
public class EngineEnvironment {
    public static void prepare(Activity activity) {
        LivenessSession session = LivenessSession.SessionHolderInstance.getInstance();
        if (session.context == null) {
            session.context = activity.getApplicationContext();
        }
    }

    public static void prepareWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
