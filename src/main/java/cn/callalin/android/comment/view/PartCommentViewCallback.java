package cn.callalin.android.comment.view;

import cn.callalin.android.comment.callback.CommentCallback;
import cn.callalin.android.comment.entity.CommentEntity;

/**
 * A published comment is put at the top of the preview; a failed load with nothing shown shows
 * the error state.
 */
class PartCommentViewCallback extends CommentCallback {
    private final PartCommentView view;

    PartCommentViewCallback(PartCommentView view) {
        this.view = view;
    }

    @Override
    public void onCommentSent(CommentEntity entity) {
        view.prependComment(entity);
    }

    @Override
    public void onFailure(String message) {
        if (view.comments.isEmpty()) {
            view.showErrorState();
        }
    }
}
