package cn.callalin.android.comment.common;

import cn.callalin.android.comment.entity.RemarkListData;

/**
 * Told how the comments of an article load, and when one is sent; count is the article's total.
 */
public interface CommentListener {
    void onLoading(DataType dataType);

    void onLoaded(DataType dataType, int count);

    void onLoadFail(DataType dataType, Exception e);

    void onCommentSuccess(RemarkListData data, int count);
}
