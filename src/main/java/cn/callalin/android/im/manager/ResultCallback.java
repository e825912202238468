package cn.callalin.android.im.manager;

/** Answer of an asynchronous chat-server request, on the main thread. */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(int error);
}
