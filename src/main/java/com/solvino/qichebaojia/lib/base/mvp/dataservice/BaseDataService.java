/*
 * Runs a DataLoader on a loader executor and delivers its lifecycle callbacks on a callback
 * executor. By default loading goes through CallalinConfig and callbacks through ThreadUtils.post;
 * the boolean constructor replaces both with new SynchronousExecutor instances for tests. load
 * queues onStart, runs the loader, then queues onSuccess or onFailure and, from a finally block,
 * onFinish. Every callback passes through safeExecuteCallback, which logs and drops
 * WeakRefLostException. The two nested callbacks collect results for a caller instead of updating
 * a view.
 */
package com.solvino.qichebaojia.lib.base.mvp.dataservice;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.BaseDataServiceCallback;
import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;

import java.util.concurrent.Executor;

/**
 * 数据服务，负责在加载执行器中进行数据加载，并在回调执行器中执行回调
 */
public abstract class BaseDataService {

    /**
     * Both defaults are static, so every instance built without explicit executors shares them.
     */
    private static final Executor DEFAULT_LOADER_EXECUTOR = new CallalinConfigExecutor();

    private static final Executor DEFAULT_CALLBACK_EXECUTOR = new MainUiExecutor();

    /**
     * Protected and not final, so subclasses may replace either executor after construction.
     */
    protected Executor loaderExecutor;

    protected Executor callbackExecutor;

    public BaseDataService() {
        this(false);
    }

    /**
     * Passing true gives two separate synchronous executors; false gives the two shared defaults.
     */
    public BaseDataService(boolean singleThreadTest) {
        this(singleThreadTest ? new SynchronousExecutor() : DEFAULT_LOADER_EXECUTOR,
                singleThreadTest ? new SynchronousExecutor() : DEFAULT_CALLBACK_EXECUTOR);
    }

    public BaseDataService(Executor loaderExecutor, Executor callbackExecutor) {
        this.loaderExecutor = loaderExecutor;
        this.callbackExecutor = callbackExecutor;
    }

    /**
     * A null callback still runs the loader but reports nothing. Because onStart is queued before
     * the loader is handed off, a first-in-first-out callback executor delivers it before any
     * result.
     */
    protected final <D> void load(final DataLoader<D> loader, final DataServiceCallback<D> callback) {
        if (callback != null) {
            safeExecuteCallback(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
        loaderExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only Exception is caught; any other Throwable skips onFailure, though the
                    // finally block still queues onFinish.
                    final D data = loader.loadData();
                    if (callback != null) {
                        safeExecuteCallback(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(data);
                            }
                        });
                    }
                } catch (final Exception e) {
                    Logger.e("DataServiceBase", "DataServiceBase load data exception.", e);
                    if (callback != null) {
                        safeExecuteCallback(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(e);
                            }
                        });
                    }
                } finally {
                    // Queued after onSuccess or onFailure, so a first-in-first-out callback
                    // executor always delivers onFinish last.
                    if (callback != null) {
                        safeExecuteCallback(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinish();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Only WeakRefLostException is caught; any other exception from a callback escapes on the
     * callback executor's thread.
     */
    final void safeExecuteCallback(final Runnable callbackRunnable) {
        callbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    callbackRunnable.run();
                } catch (WeakRefLostException exception) {
                    Logger.e("DataServiceBase", "DataServiceBase ref is lost", exception);
                }
            }
        });
    }

    /**
     * 回调处理抛出异常
     */
    public static class ThrowFailureExceptionCallback<D> extends BaseDataServiceCallback<D> {

        /**
         * With synchronous executors, getData right after load returns the loaded value or
         * rethrows the failure.
         */
        private Exception exception;
        private D data;

        public ThrowFailureExceptionCallback() {
            super();
        }

        @Override
        public void onFailure(Exception exception) throws WeakRefLostException {
            this.exception = exception;
        }

        @Override
        public void onSuccess(D data) throws WeakRefLostException {
            super.onSuccess(data);
            this.data = data;
        }

        /**
         * Rethrows a stored failure first; otherwise returns the data, which is null if onSuccess
         * has not run.
         */
        public D getData() throws Exception {
            if (exception != null) {
                throw exception;
            }
            return data;
        }
    }

    /**
     * 并发数据请求
     *
     */
    public static class ConcurrentCallback<D> extends BaseDataServiceCallback<D> {

        /**
         * These fields are written by the callback thread and read by the waiting thread, so they
         * are volatile.
         */
        private volatile boolean finished;
        private volatile boolean failed;
        private volatile Exception exception;
        private volatile D data;

        public ConcurrentCallback() {
        }

        @Override
        public void onSuccess(D data) throws WeakRefLostException {
            // Reset here, so a success reported after a failure on the same callback clears the
            // failed flag.
            this.failed = false;
            this.data = data;
        }

        @Override
        public void onFailure(Exception exception) throws WeakRefLostException {
            this.failed = true;
            this.exception = exception;
        }

        @Override
        public void onFinish() throws WeakRefLostException {
            // Set only in onFinish, which is queued after the outcome callback, so the volatile
            // writes to failed and exception are visible once a waiter sees finished.
            this.finished = true;
        }

        public boolean isFinished() {
            return finished;
        }

        public boolean isFailed() {
            return failed;
        }

        public Exception getException() {
            return exception;
        }

        public D getData() {
            return data;
        }

        /**
         * Polls each callback in argument order every 100 ms with no timeout and throws the first
         * failure found, leaving later callbacks unchecked. It must not run on the thread that
         * executes the callbacks, or onFinish can never run and the loop never ends.
         */
        public static void waitForSuccess(ConcurrentCallback... callbacks) throws Exception {
            for (ConcurrentCallback callback : callbacks) {
                while (!callback.isFinished()) {
                    Thread.sleep(100);
                }
                if (callback.isFailed()) {
                    throw callback.getException();
                }
            }
        }
    }

}
