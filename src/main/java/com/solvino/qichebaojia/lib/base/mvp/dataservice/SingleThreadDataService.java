/*
 * Runs each DataLoader on one background thread owned by the instance, so loads run one at a time
 * in submission order, and posts callbacks through MainUiExecutor. The callback order matches
 * BaseDataService: onStart, then onSuccess or onFailure, then onFinish, each wrapped so that
 * WeakRefLostException is logged and dropped. shutdown stops the worker thread, after which no
 * further load can be queued.
 */
package com.solvino.qichebaojia.lib.base.mvp.dataservice;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.base.mvp.dataservice.callback.DataServiceCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程数据服务处理类
 * load(DataLoader,DataServiceCallback) 实现数据加载与数据显示的分离
 */
public class SingleThreadDataService {

    /**
     * Created per instance, so each service has its own worker thread and a long load delays every
     * later load on the same service.
     */
    ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    protected Executor callbackExecutor = new MainUiExecutor();

    /**
     * A null callback still runs the loader but reports nothing.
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
        Runnable loaderTask = new Runnable() {
            @Override
            public void run() {
                try {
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
                    // Only Exception is caught; the finally block still queues onFinish for any
                    // other Throwable.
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
                    // Queued last, so on the main-thread queue onFinish always follows the outcome
                    // callback.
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
        };
        // After shutdown this throws RejectedExecutionException, yet onStart has already been
        // queued, so such a callback gets onStart without onFinish.
        singleThreadExecutor.execute(loaderTask);
    }

    /**
     * Only WeakRefLostException is caught; other callback exceptions escape on the callback
     * thread.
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

    public void shutdown(boolean shutdownNow) {
        // shutdownNow interrupts the running load and drops queued ones, which then report no
        // outcome and no onFinish; shutdown lets queued loads finish first.
        if (shutdownNow) {
            singleThreadExecutor.shutdownNow();
        } else {
            singleThreadExecutor.shutdown();
        }
    }
}
