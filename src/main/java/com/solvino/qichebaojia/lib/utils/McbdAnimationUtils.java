package com.solvino.qichebaojia.lib.utils;

import android.view.View;

/**
 * Small view animations of the car library.
 */
public class McbdAnimationUtils {

    /**
     * A short shrink-and-back pulse that confirms a tap on a selectable item.
     */
    public static void animSelectView(final View view) {
        view.animate().cancel();
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(1f).scaleY(1f).setDuration(80).start();
            }
        }).start();
    }
}
