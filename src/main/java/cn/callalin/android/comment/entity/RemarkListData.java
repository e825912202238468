package cn.callalin.android.comment.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 一页评论（总数、推荐、置顶、评论及其回复，按评论 id 分组）或一页回复（总数、回复）
 */
public class RemarkListData implements Serializable {
    private int total;
    private List<CommentEntity> commentList;
    private List<CommentEntity> recommendList;
    private List<CommentEntity> topList;
    private Map<Integer, List<RemarkEntity>> remarkMap;
    private int totalCount;
    private List<RemarkEntity> remarkList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    /** The regular comments of the page (same list as getCommentList). */
    public List<CommentEntity> getDataList() {
        return commentList;
    }

    public List<CommentEntity> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<CommentEntity> recommendList) {
        this.recommendList = recommendList;
    }

    public List<CommentEntity> getTopList() {
        return topList;
    }

    public void setTopList(List<CommentEntity> topList) {
        this.topList = topList;
    }

    public Map<Integer, List<RemarkEntity>> getRemarkMap() {
        return remarkMap;
    }

    public void setRemarkMap(Map<Integer, List<RemarkEntity>> remarkMap) {
        this.remarkMap = remarkMap;
    }

    /** The replies of the page's comments by comment id (same map as getRemarkMap). */
    public Map<Integer, List<RemarkEntity>> getReplyRemarkMap() {
        return remarkMap;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<RemarkEntity> getRemarkList() {
        return remarkList;
    }

    public void setRemarkList(List<RemarkEntity> remarkList) {
        this.remarkList = remarkList;
    }
}
