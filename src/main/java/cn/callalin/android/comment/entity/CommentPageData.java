package cn.callalin.android.comment.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 一页评论或回复，带服务器给出的附加参数 extras（下一页请求时带回）
 */
public class CommentPageData implements Serializable {
    private int totalCount;
    private List<CommentEntity> recommendList;
    private List<CommentEntity> commentList;
    private List<RemarkEntity> remarkList;
    private Map<String, Object> extras;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CommentEntity> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<CommentEntity> recommendList) {
        this.recommendList = recommendList;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    public List<RemarkEntity> getRemarkList() {
        return remarkList;
    }

    public void setRemarkList(List<RemarkEntity> remarkList) {
        this.remarkList = remarkList;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
