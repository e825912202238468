package cn.callalin.android.comment;

import cn.callalin.android.comment.callback.CommentCallback;

/**
 * 评论模块入口：显示设置、评论项 / 回复项视图类、评论服务地址和全局回调
 */
public class CommentManager {
    private static final CommentManager instance = new CommentManager();

    private CommentConfig config = new CommentConfig();
    private Class<?> itemViewClass;
    private Class<?> replyViewClass;
    private String requestHost;
    private CommentCallback commentCallback;

    public static CommentManager getInstance() {
        return instance;
    }

    /** A null config keeps the current one. */
    public void init(CommentConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public CommentConfig getConfig() {
        return config;
    }

    public void setItemViewClass(Class<?> itemViewClass) {
        this.itemViewClass = itemViewClass;
    }

    public Class<?> getItemViewClass() {
        return itemViewClass;
    }

    public void setReplyViewClass(Class<?> replyViewClass) {
        this.replyViewClass = replyViewClass;
    }

    public Class<?> getReplyViewClass() {
        return replyViewClass;
    }

    /** No custom header view is configured: the views use their default recommend header. */
    public Class<?> getHeaderViewClass() {
        return null;
    }

    public void setRequestHost(String requestHost) {
        this.requestHost = requestHost;
    }

    public String getRequestHost() {
        return requestHost;
    }

    public void setCommentCallback(CommentCallback commentCallback) {
        this.commentCallback = commentCallback;
    }

    public CommentCallback getCommentCallback() {
        return commentCallback;
    }
}
