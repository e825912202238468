package cn.callalin.android.sdk.priv.utils;

import cn.callalin.android.core.utils.ThreadUtils;

/**
 * Runs onTimeout once on the main thread when the time runs out before stop is called.
 */
public class TimeoutTask implements Runnable {
    private final int timeoutInMillis;
    private final Runnable onTimeout;
    private volatile boolean stopped;
    private volatile boolean timeout;

    public TimeoutTask(int timeoutInMillis, Runnable onTimeout) {
        this.timeoutInMillis = timeoutInMillis;
        this.onTimeout = onTimeout;
    }

    public void start() {
        ThreadUtils.postDelayed(this, timeoutInMillis);
    }

    public void stop() {
        stopped = true;
        ThreadUtils.removeCallbacks(this);
    }

    public boolean isTimeout() {
        return timeout;
    }

    @Override
    public void run() {
        if (!stopped && !timeout) {
            timeout = true;
            onTimeout.run();
        }
    }
}
