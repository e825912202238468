package cn.callalin.android.parallelvehicle.seller.view;

/** A published listing's page: the answers to deleting it and taking it offline or online. */
public interface PublishCallback {
    void onDeleteFailed(int errorCode, String message);

    void onDeleteError(String message);

    void onDeleteSuccess(Boolean data);

    void onOfflineFailed(int errorCode, String message);

    void onOfflineError(String message);

    void onOfflineSuccess(Boolean data);

    void onOnlineFailed(int errorCode, String message);

    void onOnlineError(String message);

    void onOnlineSuccess(Boolean data);
}
