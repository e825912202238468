/*
 * Runs one request through ApiExecutor: request applies the stored ThrowingFunction to the stored
 * input, and the started, success, failure and finished hooks forward to callbacks set beforehand.
 * The setters return this, so a caller chains them and then calls execute. get adds a liveness
 * check on top of the weakly held context.
 */
package cn.callalin.calmetec.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.exception.WeakRefLostException;

public class ApiTask<CONTEXT, IN, OUT> extends ApiContext<CONTEXT, OUT> {

    private Callback<OUT> successCallback;
    private Callback<Exception> failureCallback;
    private Action startedCallback;
    private Action finishedCallback;

    private ThrowingFunction<IN, OUT> requestFunction;
    private IN input;

    public ApiTask(CONTEXT context, IN input, ThrowingFunction<IN, OUT> requestFunction) {
        super(context);
        this.input = input;
        this.requestFunction = requestFunction;
    }

    @Override
    protected CONTEXT get() {
        // Beyond the base weak reference, an Activity that is finishing, or a Fragment that is
        // detached, being removed or not added, is reported as lost by throwing
        // WeakRefLostException; other context types pass through unchecked.
        CONTEXT context = super.get();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                throw new WeakRefLostException("activity is finishing");
            }
        } else if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            if (fragment.isDetached() || fragment.isRemoving() || !fragment.isAdded()) {
                throw new WeakRefLostException("fragment is finishing");
            }
        }
        return context;
    }

    @Override
    public OUT request() throws Exception {
        // Exceptions from the function propagate out of request unchanged.
        return requestFunction.apply(input);
    }

    @Override
    public void onApiSuccess(final OUT result) {
        // Each hook hands its field to Optional.consumeIfPresent; the inner consume ignores its
        // argument and calls the field with the captured value.
        Optional.consumeIfPresent(successCallback, new Callback<Callback<OUT>>(){
            @Override
            public void accept(Callback<OUT> callback) {
                consume(callback);
            }

            public void consume(Callback<OUT> callback) {
                successCallback.accept(result);
            }
        });
    }

    @Override
    public void onApiFailure(final Exception exception) {
        Optional.consumeIfPresent(failureCallback, new Callback<Callback<Exception>>(){
            @Override
            public void accept(Callback<Exception> callback) {
                consume(callback);
            }

            public void consume(Callback<Exception> callback) {
                failureCallback.accept(exception);
            }
        });
    }

    @Override
    public void onApiFinished() {
        Optional.consumeIfPresent(finishedCallback, new Callback<Action>(){
            @Override
            public void accept(Action callback) {
                consume(callback);
            }

            public void consume(Action callback) {
                finishedCallback.execute();
            }
        });
    }

    @Override
    public void onApiStarted() {
        Optional.consumeIfPresent(startedCallback, new Callback<Action>(){
            @Override
            public void accept(Action callback) {
                consume(callback);
            }

            public void consume(Action callback) {
                startedCallback.execute();
            }
        });
    }

    /**
     * Setters replace any earlier callback, e.g. new ApiTask<>(ctx, in,
     * fn).setOnSuccess(s).setOnFailure(f).execute().
     */
    public ApiTask<CONTEXT, IN, OUT> setOnSuccess(Callback<OUT> successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public ApiTask<CONTEXT, IN, OUT> setOnFailure(Callback<Exception> failureCallback) {
        this.failureCallback = failureCallback;
        return this;
    }

    public ApiTask<CONTEXT, IN, OUT> setOnFinished(Action finishedCallback) {
        this.finishedCallback = finishedCallback;
        return this;
    }

    public ApiTask<CONTEXT, IN, OUT> setOnStarted(Action startedCallback) {
        this.startedCallback = startedCallback;
        return this;
    }

    /**
     * Only submits to ApiExecutor; the hooks run when the base task invokes them.
     */
    public void execute() {
        ApiExecutor.execute(this);
    }
}
