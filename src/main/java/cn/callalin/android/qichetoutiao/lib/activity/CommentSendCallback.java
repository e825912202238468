package cn.callalin.android.qichetoutiao.lib.activity;

import android.widget.Toast;

import cn.callalin.android.comment.view.SendCallback;

/**
 * After a reply is sent the input is cleared and the keyboard closed; a failure is shown as a toast.
 */
class CommentSendCallback implements SendCallback {
    private final TTRemarkActivity activity;

    CommentSendCallback(TTRemarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendSuccess() {
        activity.commentInput.setText("");
        activity.hideKeyboard(activity.commentInput);
        Toast.makeText(activity, "回复成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSendFailed(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
