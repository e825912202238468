/*
 * Runs call results: on the caller's handler when there is one, else on one of a few background
 * threads chosen by the owner's hash, so the results of one owner keep their order.
 */
package net.dispatch;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CallbackDispatcher {
    private static final ExecutorService[] THREADS = new ExecutorService[3];

    private CallbackDispatcher() {
    }

    public static void submit(Handler handler, Runnable runnable, int hash) {
        if (handler != null) {
            handler.post(runnable);
            return;
        }
        int index = (hash & Integer.MAX_VALUE) % THREADS.length;
        synchronized (THREADS) {
            if (THREADS[index] == null) {
                THREADS[index] = Executors.newSingleThreadExecutor();
            }
        }
        THREADS[index].execute(runnable);
    }
}
