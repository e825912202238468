package cn.callalin.android.comment.view;

/**
 * Told each time MCCommentView has shown a page that holds comments.
 */
public interface LoadFinishListener {
    void onLoadFinish();
}
