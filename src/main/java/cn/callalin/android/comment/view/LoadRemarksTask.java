package cn.callalin.android.comment.view;

import android.view.View;

import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * Loads one page of the replies of the view's comment and hands it to the view on the UI thread.
 */
class LoadRemarksTask implements Runnable {
    private final RemarkView view;
    private final int cursor;
    private final int pageSize;
    private final boolean isRefresh;

    LoadRemarksTask(RemarkView view, int cursor, int pageSize, boolean isRefresh) {
        this.view = view;
        this.cursor = cursor;
        this.pageSize = pageSize;
        this.isRefresh = isRefresh;
    }

    @Override
    public void run() {
        RemarkListData data = null;
        if (view.commentEntity != null) {
            try {
                data = new CommentApi().getRemarks(view.commentEntity.getCommentId(), cursor, pageSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final RemarkListData result = data;
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.loading = false;
                view.isRefresh = isRefresh;
                view.remarkLoadingView.setVisibility(View.GONE);
                view.setRemarkData(result);
            }
        });
    }
}
