package cn.callalin.android.qichetoutiao.lib.detail;

/**
 * Hooks of a news request, all on the main thread; none is called once isDestroyed() says so.
 */
public interface ApiCallback {
    void onApiStarted();

    void onApiSuccess(Object data);

    void onApiFailure(Exception exception);

    void onApiFinished();

    boolean isDestroyed();
}
