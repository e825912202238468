/*
 * Records the outcome of a load so that another thread can block on one or more loads. onSuccess
 * and onFailure store the result and onFinished sets finished. waitForSuccess polls each callback
 * in argument order every 100 ms until it is finished, then throws the stored exception of the
 * first one marked failed; callbacks after that one are not awaited.
 */
package cn.callalin.bitauto.base.dataservice.callback;

import cn.callalin.android.core.api.exception.WeakRefLostException;

/**
 * @see DataServiceCallback
 */
public class ConcurrentDataServiceCallback<D> implements DataServiceCallback<D> {

    /**
     * These fields are written on the callback executor and read by waitForSuccess on another
     * thread; finished is volatile and written last, so reading it publishes the others.
     */
    private volatile boolean finished;
    private boolean failed;
    private Exception exception;
    private D data;

    private boolean cacheAllException;

    @Override
    public void onStarted() throws WeakRefLostException {
    }

    @Override
    public void onSuccess(D data) throws WeakRefLostException {
        this.failed = false;
        this.data = data;
    }

    @Override
    public void onFailure(Exception e) throws WeakRefLostException {
        // With cacheAllException true, the exception is kept but failed stays false, so
        // waitForSuccess does not throw for this callback.
        this.failed = !cacheAllException;
        this.exception = e;
    }

    @Override
    public void onFinished() throws WeakRefLostException {
        this.finished = true;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isFailed() {
        return this.failed;
    }

    public void setCacheAllException(boolean cacheAllException) {
        this.cacheAllException = cacheAllException;
    }

    public Exception getException() {
        return exception;
    }

    public D getData() {
        return data;
    }

    public static void waitForSuccess(ConcurrentDataServiceCallback<?>... callbacks) throws Exception {
        for (ConcurrentDataServiceCallback<?> callback : callbacks) {
            // Null entries are skipped rather than awaited.
            if (callback == null) {
                continue;
            }
            // Waits with no upper limit until onFinished has run.
            while (!callback.isFinished()) {
                Thread.sleep(100L);
            }
            if (callback.isFailed()) {
                throw callback.getException();
            }
        }
    }


}
