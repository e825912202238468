package cn.callalin.android.saturn.core.refactor.detail.data;

import java.io.Serializable;

/**
 * 评论详情页的参数：评论所在的帖子与评论本身
 */
public class CommentDetailParams implements Serializable {
    private final long topicId;
    private final long commentId;

    public CommentDetailParams(long topicId, long commentId) {
        this.topicId = topicId;
        this.commentId = commentId;
    }

    public long getTopicId() {
        return topicId;
    }

    public long getCommentId() {
        return commentId;
    }
}
