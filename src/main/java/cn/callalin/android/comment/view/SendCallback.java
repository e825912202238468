package cn.callalin.android.comment.view;

/**
 * Result of sending a reply from RemarkView, on the UI thread.
 */
public interface SendCallback {
    void onSendSuccess();

    void onSendFailed(String message);
}
