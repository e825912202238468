package cn.callalin.android.comment.callback;

/**
 * 评论模块的回调基类：评论视图各有一个，应用可给 CommentManager 设一个全局的
 */
public abstract class CommentCallback {
}
