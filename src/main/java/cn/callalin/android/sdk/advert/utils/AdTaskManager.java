/*
 * Runs advert background work on one lazily created pool of eight threads, each named "AdThread".
 * After release shuts the pool down, execute calls on the released instance are dropped, while
 * getInstance builds a new manager with a fresh pool.
 */
package cn.callalin.android.sdk.advert.utils;

import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AdTaskManager {

    private static AdTaskManager instance;
    private ExecutorService executorService;
    private boolean destroyed;

    private AdTaskManager() {
        executorService = Executors.newFixedThreadPool(8, new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable runnable) {
                Thread thread = new Thread(runnable);
                thread.setName("AdThread");
                return thread;
            }
        });
    }

    /**
     * Lazy creation is synchronized, so callers on two threads at once share one pool.
     */
    public static synchronized AdTaskManager getInstance() {
        if (instance == null) {
            instance = new AdTaskManager();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        // Tasks given to a released manager are silently ignored rather than handed to a shut-down
        // executor, which would reject them.
        if (destroyed) {
            return;
        }

        if (executorService != null) {
            executorService.execute(runnable);
        }
    }

    public static void submit(Runnable runnable) {
        getInstance().execute(runnable);
    }

    /**
     * Wraps the task so that an Exception it throws is printed instead of escaping the pool
     * thread; a null task is ignored. Throwables that aren't Exceptions, such as Errors, still
     * propagate.
     */
    public static void saveSubmit(final Runnable runnable) {
        if (runnable == null) {
            return;
        }

        getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void release() {
        if (executorService != null) {
            destroyed = true;
            executorService.shutdownNow();
            executorService = null;
            instance = null;
        }
    }

}
