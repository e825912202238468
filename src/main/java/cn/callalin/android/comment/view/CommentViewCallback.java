package cn.callalin.android.comment.view;

import cn.callalin.android.comment.callback.CommentCallback;
import cn.callalin.android.comment.entity.CommentEntity;

/**
 * The full list reloads its topic from the first page after a comment is published, and shows
 * the error state when a load fails with nothing shown.
 */
class CommentViewCallback extends CommentCallback {
    private final CommentView view;

    CommentViewCallback(CommentView view) {
        this.view = view;
    }

    @Override
    public void onCommentSent(CommentEntity entity) {
        view.refresh();
        view.lastCommentId = 0;
        view.loadTopic(view.topic);
    }

    @Override
    public void onFailure(String message) {
        if (view.comments.isEmpty()) {
            view.showErrorState();
        }
    }
}
