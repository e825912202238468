package cn.callalin.android.comment;

import android.view.View;

import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.entity.CommentPageData;
import cn.callalin.android.comment.entity.RemarkListData;

/**
 * Loads one page of the replies to RemarkActivity's comment and shows it on the UI thread; a
 * failed load shows nothing new.
 */
class RemarkLoadTask implements Runnable {
    private final RemarkActivity activity;
    private final int lastId;
    private final int pageSize;
    private final boolean isRefresh;

    RemarkLoadTask(RemarkActivity activity, int lastId, int pageSize, boolean isRefresh) {
        this.activity = activity;
        this.lastId = lastId;
        this.pageSize = pageSize;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        CommentPageData pageData = null;
        try {
            RemarkListData data = new CommentApi().getRemarks(activity.comment.getCommentId(), lastId, pageSize);
            if (data != null) {
                pageData = new CommentPageData();
                pageData.setTotalCount(data.getTotalCount());
                pageData.setRemarkList(data.getRemarkList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final CommentPageData result = pageData;
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.loadingLayout.setVisibility(View.GONE);
                activity.isRefresh = isRefresh;
                activity.showRemarks(result);
            }
        });
    }
}
