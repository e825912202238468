package com.solvino.qichebaojia.lib.model.network;

/**
 * Callbacks of one request: started, the parsed data or the failure, then finished.
 */
public interface ResponseCallback<T> {
    void onApiStarted();

    void onApiSuccess(T data);

    void onApiFailure(Exception exception);

    void onApiFinished();
}
