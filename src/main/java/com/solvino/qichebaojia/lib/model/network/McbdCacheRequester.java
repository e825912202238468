package com.solvino.qichebaojia.lib.model.network;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * A requester whose callers get McbdRequestCallback's onFailLoaded/onNetError; parameters may be
 * filled into a given map.
 */
public abstract class McbdCacheRequester<T> extends BaseRequester<T> {

    public abstract void request(McbdRequestCallback<T> callback);

    @Override
    public void request(final ResponseCallback<T> callback) {
        request(new McbdRequestCallback<T>() {
            @Override
            public void onApiStarted() {
                callback.onApiStarted();
            }

            @Override
            public void onApiSuccess(T data) {
                callback.onApiSuccess(data);
            }

            @Override
            public void onApiFailure(Exception exception) {
                callback.onApiFailure(exception);
            }

            @Override
            public void onApiFinished() {
                callback.onApiFinished();
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMessage) {
            }

            @Override
            public void onNetError(String errorMessage) {
            }
        });
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        initParams(params);
        return params;
    }

    public void initParams(Map<String, String> params) {
    }

    public class McbdRequestListener<D> extends RequestWrapper<D> {
        public McbdRequestListener(McbdRequestCallback<D> callback, Type type) {
            super(callback, type);
        }
    }
}
