package cn.callalin.android.saturn.api.data.list;

import java.io.Serializable;

/**
 * 帖子的一条评论（回复）
 */
public class CommentListJsonData implements Serializable {
    private long commentId;
    private long topicId;
    private String nickname;
    private String content;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
