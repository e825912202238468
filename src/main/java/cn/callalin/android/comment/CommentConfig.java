package cn.callalin.android.comment;

/**
 * 评论视图的显示设置：分页大小、局部评论条数、圆形头像、局部评论标题
 */
public class CommentConfig {
    private int pageSize = 25;
    private int partCommentCount = 3;
    private boolean circleHead = true;
    private boolean showPartTitle = true;

    public int getPageSize() {
        return pageSize;
    }

    public int getPartCommentCount() {
        return partCommentCount;
    }

    public boolean isCircleHead() {
        return circleHead;
    }

    public boolean isShowPartTitle() {
        return showPartTitle;
    }
}
