package com.cmcm.cmgame.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Watches whether the game page has the window focus (e.g. lost to a video ad and back) and reports each change. */
public class PageWatcher {
    public interface PageWatcherCallback {
        void onStateChanged();
    }

    private static final long INTERVAL = 500;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PageWatcherCallback callback;
    private boolean focused;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            boolean now = activity.hasWindowFocus();
            if (now != focused) {
                focused = now;
                if (callback != null) {
                    callback.onStateChanged();
                }
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public PageWatcher(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PageWatcherCallback callback) {
        this.callback = callback;
    }

    public void start() {
        focused = activity.hasWindowFocus();
        handler.removeCallbacks(check);
        handler.postDelayed(check, INTERVAL);
    }

    public void stop() {
        handler.removeCallbacks(check);
    }
}
