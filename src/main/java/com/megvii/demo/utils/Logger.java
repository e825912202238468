package com.megvii.demo.utils;

import android.app.Activity;
import android.widget.Toast;

public class Logger {
    /** Shows the text on the activity's UI thread. */
    public static void showToast(final String text, final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
