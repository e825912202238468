package cn.callalin.android.comment.entity;

/**
 * 对评论的一条回复
 */
public class RemarkEntity extends CommentEntity {
    private int remarkId;

    public int getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(int remarkId) {
        this.remarkId = remarkId;
    }
}
