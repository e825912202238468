package cn.callalin.android.message.barcode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a scan while it is shown.
 */
final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;
    private boolean running;

    InactivityTimer(final Activity activity) {
        this.activity = activity;
        this.finishTask = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    void onActivity() {
        handler.removeCallbacks(finishTask);
        if (running) {
            handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
        }
    }

    void onResume() {
        running = true;
        onActivity();
    }

    void onPause() {
        running = false;
        handler.removeCallbacks(finishTask);
    }

    void shutdown() {
        onPause();
    }
}
