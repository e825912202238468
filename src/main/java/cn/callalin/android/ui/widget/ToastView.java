package cn.callalin.android.ui.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;

/** Short toasts that replace the one still showing instead of queueing behind it. */
public class ToastView {
    private static Toast toast;

    public static void showToastOnce(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastOnce(text);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(CallalinConfig.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
