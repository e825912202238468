package cn.callalin.android.saturn.api.data.detail;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

import java.util.List;

/**
 * 一条评论及其下的回复
 */
public class CommentDetailJsonData {
    private CommentListJsonData comment;
    private List<CommentListJsonData> replyList;

    public CommentListJsonData getComment() {
        return comment;
    }

    public void setComment(CommentListJsonData comment) {
        this.comment = comment;
    }

    public List<CommentListJsonData> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<CommentListJsonData> replyList) {
        this.replyList = replyList;
    }
}
