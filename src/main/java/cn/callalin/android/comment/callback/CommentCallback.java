package cn.callalin.android.comment.callback;

import cn.callalin.android.comment.entity.CommentEntity;

/**
 * 评论模块的回调基类：评论视图各有一个，应用可给 CommentManager 设一个全局的。
 * Both are told when a comment is published or a request fails; they run on the UI thread.
 */
public abstract class CommentCallback {

    public void onCommentSent(CommentEntity entity) {
    }

    public void onFailure(String message) {
    }
}
