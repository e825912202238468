package com.cmcm.cmgame.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import java.lang.ref.WeakReference;

/** Screen units for the game SDK's views, and the game activity last shown. */
public class ActivityTracker {
    private static WeakReference<Activity> current;

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static void track(Activity activity) {
        current = new WeakReference<>(activity);
    }

}
