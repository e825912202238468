package com.solvino.qichebaojia.lib.utils;

import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;

public class ToastUtils {
    private static Toast toast;

    /**
     * Shows the text in a single toast that is reused, so repeated calls do not pile up.
     */
    public static void showToastOnce(final String text) {
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(CallalinConfig.getContext(), text, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(text);
                }
                toast.show();
            }
        });
    }
}
