/*
 * Shows a dialog whose message text is rebuilt at runtime from an int array. When there is no
 * current activity, or that activity is finishing, the message is shown as a toast instead.
 * Otherwise a cancelable dialog offers one button that calls AppUtils.exitApp and another that
 * ends the process with System.exit(1).
 */
package cn.callalin.android.core.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.ThreadUtils;

public class DialogHelper {

    private static int[] encodedMessage = {};

    public static void showExitDialog() {
        // All the work runs inside the posted Runnable, so the current activity is looked up when
        // it executes rather than when showExitDialog is called.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                String message = String.valueOf(decodeChars(encodedMessage));

                Activity activity = CallalinConfig.getCurrentActivity();
                // A finishing activity cannot host a new dialog window, so this case falls back to
                // a toast.
                if (activity == null || activity.isFinishing()) {
                    ThreadUtils.toast(message);
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(true);
                builder.setMessage(message);
                builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.exitApp();
                    }
                });
                builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(1);
                    }
                });
                Dialog dialog = builder.create();
                // Touching outside the dialog also dismisses it, in addition to the back-key
                // cancel enabled above; neither path runs an exit action.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
    }

    // 每个编码值与1024按位异或得到字符
    private static char[] decodeChars(int[] codes) {
        // Decoding keeps one char per code in the same order, so the message length always equals
        // the array length.
        char[] chars = new char[codes.length];
        for (int i = 0; i < codes.length; i++) {
            chars[i] = (char) (codes[i] ^ 1024);
        }
        return chars;
    }

}
