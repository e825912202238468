package cn.callalin.rendavik.android.lib.base;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.exception.HttpException;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * Receives one reply of a BaseRequestApi: onSuccess with the data, onNetError when the server
 * could not be reached, onError with the server's error code otherwise.
 */
public abstract class HomeDataLoader<T> extends DisposableSingleObserver<T> {

    @Override
    public final void onError(Throwable e) {
        if (e instanceof HttpException || e instanceof java.io.IOException) {
            onNetError(e.getMessage());
        } else {
            onError(ApiContext.errorCode(e), e.getMessage());
        }
    }

    public abstract void onNetError(String message);

    public abstract void onError(int errorCode, String errorMessage);
}
