package cn.callalin.android.comment.view;

import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.entity.CommentPageData;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.core.utils.LogUtils;

/**
 * Loads one page of the place's comments (the thread of the place token) and hands it to
 * MCCommentView on the UI thread; a failed load hands on null.
 */
class CommentLoadTask implements Runnable {
    private final MCCommentView view;
    private final int cursor;
    private final int count;
    private final boolean reload;

    CommentLoadTask(MCCommentView view, int cursor, int count, boolean reload) {
        this.view = view;
        this.cursor = cursor;
        this.count = count;
        this.reload = reload;
    }

    @Override
    public void run() {
        CommentPageData pageData = null;
        try {
            RemarkListData data = new CommentApi().getComments(view.token, cursor, count);
            if (data != null) {
                pageData = new CommentPageData();
                pageData.setTotalCount(data.getTotal());
                pageData.setRecommendList(data.getRecommendList());
                pageData.setCommentList(data.getCommentList());
            }
        } catch (Exception e) {
            LogUtils.e("MCCommentView", "load comments failed: " + e.getMessage());
        }
        final CommentPageData result = pageData;
        view.handler.post(new Runnable() {
            @Override
            public void run() {
                view.applyCommentData(reload, result);
                if (result != null) {
                    view.initialLoaded = true;
                }
            }
        });
    }
}
