package cn.callalin.android.qichetoutiao.lib.activity;

import android.view.View;
import android.widget.Toast;

import cn.callalin.android.comment.callback.CommentCallback;
import cn.callalin.android.comment.entity.CommentEntity;

/**
 * After a comment is published from the detail or the comment page: the input is cleared (and on
 * the detail page closed), and the result is shown as a toast.
 */
class SendCommentCallback extends CommentCallback {
    private final NewsDetailsActivity detail;
    private final CommentActivity list;

    SendCommentCallback(NewsDetailsActivity detail) {
        this.detail = detail;
        this.list = null;
    }

    SendCommentCallback(CommentActivity list) {
        this.detail = null;
        this.list = list;
    }

    @Override
    public void onCommentSent(CommentEntity entity) {
        if (detail != null) {
            detail.sending = false;
            detail.commentEdit.setText("");
            detail.inputView.setVisibility(View.GONE);
            detail.inputViewBackground.setVisibility(View.GONE);
            detail.maskView.setVisibility(View.GONE);
            detail.toolBar.setVisibility(View.VISIBLE);
            Toast.makeText(detail, "评论成功", Toast.LENGTH_SHORT).show();
        } else {
            list.sending = false;
            list.commentEdit.setText("");
            Toast.makeText(list, "评论成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String message) {
        if (detail != null) {
            detail.sending = false;
        } else {
            list.sending = false;
        }
        Toast.makeText(detail != null ? detail : list, message, Toast.LENGTH_SHORT).show();
    }
}
