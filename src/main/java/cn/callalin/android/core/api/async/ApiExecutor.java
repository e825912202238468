package cn.callalin.android.core.api.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import cn.callalin.android.core.api.exception.WeakRefLostException;

/** Runs ApiCallbacks: request() on a background pool, the hooks on the main thread. */
public final class ApiExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "api-executor");
            thread.setDaemon(true);
            return thread;
        }
    });

    private ApiExecutor() {
    }

    public static <T> void execute(final ApiCallback<T> callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onApiStarted();
                } catch (WeakRefLostException e) {
                    return;
                }
                POOL.execute(new Runnable() {
                    @Override
                    public void run() {
                        T result = null;
                        Exception error = null;
                        try {
                            result = callback.request();
                        } catch (Exception e) {
                            error = e;
                        }
                        final T data = result;
                        final Exception failure = error;
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (failure == null) {
                                        callback.onApiSuccess(data);
                                    } else {
                                        callback.onApiFailure(failure);
                                    }
                                } catch (WeakRefLostException ignored) {
                                    // the owner is gone: nothing to show
                                }
                                try {
                                    callback.onApiFinished();
                                } catch (WeakRefLostException ignored) {
                                    // the owner is gone: nothing to show
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
