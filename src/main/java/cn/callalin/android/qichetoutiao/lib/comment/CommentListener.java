package cn.callalin.android.qichetoutiao.lib.comment;

/**
 * Told by an article's comment view when its comment count changes and when a sent comment asks
 * the page to refresh.
 */
public interface CommentListener {
    void onCountChanged(int count);

    void onRefresh(boolean refresh);
}
