package cn.callalin.android.comment.view;

import cn.callalin.android.comment.entity.CommentEntity;

/**
 * Result of MCCommentView.submitComment, called on the UI thread.
 */
public interface CommentSubmitListener {
    void onSubmitSuccess(CommentEntity comment);

    void onSubmitFail(String message);
}
