/*
 * Splits framework API failures into two hooks: an HttpException goes to onNetError, an
 * ApiException goes to onFailLoaded with its error code, and any other exception goes to
 * onFailLoaded with -1.
 */
package com.solvino.qichebaojia.lib.api.base;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;

/**
 * 重写了接受到异常的方法
 */
public abstract class McbdBaseApiContext<A, T> extends ApiContext<A, T> {
    public McbdBaseApiContext(A object) {
        super(object);
    }

    @Override
    public void onApiFailure(Exception e) {
        if (e instanceof HttpException) {
            onNetError(e.getMessage());
        } else if (e instanceof ApiException) {
            onFailLoaded(((ApiException) e).getErrorCode(), e.getMessage());
        } else {
            onFailLoaded(-1, e.getMessage());
        }
    }

    /**
     * Both hooks do nothing by default, so subclasses override only the ones they need.
     */
    public void onNetError(String netErrorMessage) {

    }

    public void onFailLoaded(int errorCode, String errorMessage) {

    }
}
