package cn.callalin.android.core.api.async;

import android.util.Log;

/**
 * One asynchronous API call run by {@link ApiExecutor}: request() on a background thread, the
 * other hooks on the main thread (started, then success or failure, then finished).
 */
public abstract class ApiCallback<T> {
    public abstract T request() throws Exception;

    public abstract void onApiSuccess(T data);

    public void onApiFailure(Exception exception) {
        Log.w("ApiCallback", "api failure", exception);
    }

    public void onApiStarted() {
    }

    public void onApiFinished() {
    }
}
