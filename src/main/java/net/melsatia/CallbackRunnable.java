/*
 * Hands the outcome of a call to the callback's listener, when it has one.
 */
package net.melsatia;

final class CallbackRunnable implements Runnable {
    private final RemoteCallback callback;
    private final boolean isSuccess;
    private final mtopsdk.network.domain.e_2 response;
    private final Object reqContext;

    CallbackRunnable(RemoteCallback callback, boolean isSuccess, mtopsdk.network.domain.e_2 response, Object reqContext) {
        this.callback = callback;
        this.isSuccess = isSuccess;
        this.response = response;
        this.reqContext = reqContext;
    }

    @Override
    public void run() {
        if (callback.callbackListener != null) {
            callback.callbackListener.onFinished(isSuccess, response, reqContext);
        }
    }
}
