package com.solvino.qichebaojia.lib.model.network;

import cn.callalin.android.core.api.exception.ApiException;

import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;

/**
 * Splits a failure into a server answer with an error code (onFailLoaded) and a network or
 * parsing error (onNetError).
 */
public abstract class McbdRequestCallback<T> extends SimpleMcbdRequestCallback<T> {

    @Override
    public void onApiFailure(Exception exception) {
        if (exception instanceof ApiException) {
            onFailLoaded(((ApiException) exception).getErrorCode(), exception.getMessage());
        } else {
            onNetError(exception.getMessage());
        }
    }

    public abstract void onFailLoaded(int errorCode, String errorMessage);

    public abstract void onNetError(String errorMessage);
}
