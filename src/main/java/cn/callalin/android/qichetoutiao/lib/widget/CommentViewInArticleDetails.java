/*
 * Shows a short preview of an article's comments on its details page, reusing the list, reply map
 * and state views of PartCommentView. onDataLoaded merges a loaded page into commentList, picks
 * the no-network, empty or content state, and trims the list to a preview of at most two comments
 * before rendering.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.comment.entity.CommentEntity;
import cn.callalin.android.comment.entity.RemarkEntity;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.comment.view.PartCommentView;
import cn.callalin.android.core.utils.CheckUtils;

import java.util.List;
import java.util.Map;

/**
 * 文章详情页评论view.
 */
public class CommentViewInArticleDetails extends PartCommentView {
    public CommentViewInArticleDetails(Context context) {
        super(context);
    }

    public CommentViewInArticleDetails(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDataLoaded(final boolean isRefreshing, final RemarkListData data) {
        // With no data, the list already shown stays as it is; the no-network or empty state
        // appears only when nothing has been loaded yet.
        if (data == null) {
            if (!CheckUtils.isNetworkConnected()) {
                if (CheckUtils.isEmptyCollection(commentList)) {
                    showNoNetState();
                }
            } else {
                if (CheckUtils.isEmptyCollection(commentList)) {
                    showEmptyView();
                }
            }
            return;
        }

        @SuppressWarnings("unused")
        long totalCount = 0;
        if (data.getTotal() > 0) {
            totalCount = data.getTotal();
        }

        List<CommentEntity> topList = data.getTopList();
        List<CommentEntity> dataList = data.getDataList();
        if (CheckUtils.isNotEmptyCollection(dataList)) {
            Map<Integer, List<RemarkEntity>> replyRemarkMap = data.getReplyRemarkMap();
            if (CheckUtils.isNotEmptyMap(replyRemarkMap)) {
                remarkMap.putAll(replyRemarkMap);
            }

            // The clear only happens when dataList has entries, so a refresh that returns no rows
            // keeps the comments already in the list.
            if (isRefreshing) {
                commentList.clear();
            }

            // Pinned comments go ahead of the regular ones, so they win the two preview slots.
            if (CheckUtils.isNotEmptyCollection(topList)) {
                commentList.addAll(topList);
            }
            commentList.addAll(dataList);
        }
        int count = commentList.size();
        if (count <= 0) {
            if (!CheckUtils.isNetworkConnected()) {
                showNoNetState();
            } else {
                showEmptyView();
            }
        } else {
            // Keep at most the first two entries, dropping a duplicate of the first
            if (count >= 2) {
                // Worked example: ids [a,a,b,c,d] lose index 1, leaving four entries; count drops
                // to 3 and the loop removes index 3, then 2, giving [a,b]. [a,b,c] removes only
                // index 2, and [a,a] ends as [a]. Removing from the top index down keeps the lower
                // indexes valid.
                if (commentList.get(0).getCommentId()
                        == commentList.get(1).getCommentId()) {
                    commentList.remove(1);
                    count--;
                }
                count--;
                for (; count > 1; count--) {
                    commentList.remove(count);
                }
            }
            showContentView();
            renderComments();
        }
    }
}
