package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.network.ResponseCallback;

/**
 * A ResponseCallback that needs only onApiSuccess; the other callbacks do nothing.
 */
public abstract class SimpleMcbdRequestCallback<T> implements ResponseCallback<T> {
    @Override
    public void onApiStarted() {
    }

    @Override
    public void onApiFailure(Exception exception) {
    }

    @Override
    public void onApiFinished() {
    }
}
