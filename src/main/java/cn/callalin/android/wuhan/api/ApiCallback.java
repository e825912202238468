package cn.callalin.android.wuhan.api;

import java.util.List;

/**
 * Results of an ApiClient run, on the main thread. One request: onSuccessLoaded(response, data)
 * and onSuccessLoaded(paging, data); several requests: onSuccessLoaded(list). A response the
 * server marks failed gives onFailLoaded, a failed connection onNetError.
 */
public abstract class ApiCallback<T> {

    public void onSuccessLoaded(ApiResponse response, T data) {
    }

    public void onSuccessLoaded(Paging paging, Object data) {
    }

    public void onSuccessLoaded(List<ApiResponse> responses) {
    }

    /** Any finished response, successful or not (single request only). */
    public void onDataReceived(ApiResponse response) {
    }

    public void onFailLoaded(int errorCode, String message) {
    }

    public void onNetError(String message) {
    }
}
