package com.solvino.qichebaojia.lib.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One progress dialog at a time over a screen; showing a new one closes the one before.
 */
public class ProgressHelper {
    private static ProgressDialog dialog;

    private ProgressHelper() {
    }

    public static void showProgress(Activity activity, String message, boolean cancelable) {
        dismissProgress();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception ignored) {
                // the screen under it has gone
            }
            dialog = null;
        }
    }
}
