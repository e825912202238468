package cn.callalin.android.comment.common;

import android.content.Context;

import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.comment.view.RecommendView;

/**
 * The hot (recommended) comments above a CommentListView's rows; the list's load fills it.
 */
public class CommentHotView extends RecommendView {
    private CommentConfig commentConfig = new CommentConfig(null, null);

    public CommentHotView(Context context) {
        super(context);
        clear();
    }

    public CommentConfig getCommentConfig() {
        return commentConfig;
    }

    public void setCommentConfig(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
    }
}
