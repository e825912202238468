package cn.callalin.android.parallelvehicle.seller.view;

/** The last publish step: the answer to publishing or updating a listing. */
public interface PublishView {
    void onUploadFailed(int errorCode, String errorMsg);

    void onRequestFailed(String msg);

    void onPublishSuccess(Boolean addCheck);

    void onModifySuccess(Boolean result);
}
