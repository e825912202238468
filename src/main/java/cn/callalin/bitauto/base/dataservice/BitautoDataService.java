/*
 * Runs a BitautoDataLoader on a loader executor and reports its progress to a DataServiceCallback
 * through a separate callback executor. load queues onStarted first and then submits the loader;
 * the loader task queues onSuccess or onFailure and finally onFinished, so an executor that runs
 * tasks in submission order delivers them in that sequence. Each callback runs inside a wrapper
 * that logs and swallows WeakRefLostException, which lets a callback give up its work once its
 * context is gone. The two nested callbacks turn a load failure into a RuntimeException thrown on
 * the callback executor.
 */
package cn.callalin.bitauto.base.dataservice;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.base.dataservice.executor.MainUiExecutor;
import cn.callalin.bitauto.base.dataservice.executor.CallalinExecutor;
import cn.callalin.bitauto.base.dataservice.executor.SynchronousExecutor;

import java.util.concurrent.Executor;

/**
 * 数据服务
 * @see BitautoDataLoader
 * @see DataServiceCallback
 */
public class BitautoDataService {

    static final String TAG = BitautoDataService.class.getSimpleName();

    /**
     * Loaders run on CallalinExecutor and callbacks on MainUiExecutor unless a constructor supplies
     * other executors; the two defaults are shared by every instance.
     */
    private static final Executor DEFAULT_DATA_LOADER_EXECUTOR = new CallalinExecutor();
    private static final Executor DEFAULT_CALL_BACK_EXECTOR = new MainUiExecutor();

    private Executor dataLoaderExecutor;
    private Executor callbackExector;

    public BitautoDataService() {
        dataLoaderExecutor = DEFAULT_DATA_LOADER_EXECUTOR;
        callbackExector = DEFAULT_CALL_BACK_EXECTOR;
    }

    /**
     * With sync true, each role gets its own new SynchronousExecutor; with false, both fall back
     * to the shared defaults, the same as the no-argument constructor.
     */
    public BitautoDataService(boolean sync) {
        this(sync ? new SynchronousExecutor() : DEFAULT_DATA_LOADER_EXECUTOR,
                sync ? new SynchronousExecutor() : DEFAULT_CALL_BACK_EXECTOR);
    }

    /**
     * Neither executor is checked for null, and load dereferences both.
     */
    public BitautoDataService(Executor dataLoaderExecutor, Executor callbackExector) {
        this.dataLoaderExecutor = dataLoaderExecutor;
        this.callbackExector = callbackExector;
    }

    /**
     * With a null callback, every notification is skipped but the loader still runs. A null loader
     * throws NullPointerException inside the try below and is reported through onFailure like any
     * other load error.
     */
    public <D> void load(final BitautoDataLoader<D> loader, final DataServiceCallback<D> callback) {
        if (callback != null) {
            catchWeakRefLostExceptionCallbackExecute(new Runnable() {
                @Override
                public void run() {
                    callback.onStarted();
                }
            });
        }

        dataLoaderExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Records whether loadData returned, so the catch can tell a load error apart from
                // an exception raised while queueing onSuccess.
                boolean loaded = false;
                try {
                    final D data = loader.loadData();
                    loaded = true;
                    if (callback != null) {
                        catchWeakRefLostExceptionCallbackExecute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(data);
                            }
                        });
                    }
                } catch (final Exception e) {
                    if (loaded) {
                        // After loaded is set, only scheduling code runs, and it throws no checked
                        // exceptions, so this cast holds. Such an exception propagates instead of
                        // being reported as a load failure, and finally still queues onFinished.
                        throw (RuntimeException) e;
                    }
                    Logger.logException("Exception", e);

                    if (callback != null) {
                        catchWeakRefLostExceptionCallbackExecute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(e);
                            }
                        });
                    }
                } finally {
                    // Runs after success, failure or a rethrow, so onFinished is queued once per
                    // load.
                    if (callback != null) {
                        catchWeakRefLostExceptionCallbackExecute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinished();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 执行异步任务时<br>
     * 该方法执行时捕获{@link WeakRefLostException}并打印异常日志
     */
    final void catchWeakRefLostExceptionCallbackExecute(final Runnable command) {
        // Only WeakRefLostException is caught; any other exception from the callback escapes on
        // the callback executor's thread.
        callbackExector.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    command.run();
                } catch (WeakRefLostException e) {
                    Logger.logException(TAG, e);
                }
            }
        });
    }

    /**
     * 抛出异常的{@link DataServiceCallback}
     */
    public static abstract class ThrowFailureExceptionCallback<T> implements DataServiceCallback<T> {

        protected ThrowFailureExceptionCallback() {
        }

        @Override
        public void onStarted() throws WeakRefLostException {
        }

        @Override
        public void onFailure(Exception e) throws WeakRefLostException {
            throw new RuntimeException(e);
        }

        @Override
        public void onFinished() throws WeakRefLostException {
        }
    }

    /**
     * 简单的{@link ThrowFailureExceptionCallback}
     */
    public static class SimpleThrowFailureExceptionCallback<T> extends ThrowFailureExceptionCallback<T> {

        /**
         * Holds the last value given to onSuccess; it is null until then.
         */
        private T data;

        @Override
        public void onSuccess(T data) throws WeakRefLostException {
            this.data = data;
        }

        public T getData() {
            return this.data;
        }
    }
}
