package cn.callalin.android.qichetoutiao.lib.comment;

import cn.callalin.android.comment.activity.ReplyCommentLayoutActivity;
import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.common.CommentHotView;
import cn.callalin.android.comment.common.CommentListView;
import cn.callalin.android.comment.common.CommentListener;
import cn.callalin.android.comment.common.DataType;
import cn.callalin.android.comment.entity.RemarkListData;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.comment.reform.CommentConfig;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * Loads the comments of an article (topic = the article id) and reports the total to a listener.
 */
public class CommentHelper {
    public CommentHelper(long articleId, int statusBarColor, CommentListener listener) {
        load(articleId, listener);
    }

    public void load(final long articleId, final CommentListener listener) {
        ApiExecutor.execute(new ApiCallback<RemarkListData>() {
            @Override
            public void onApiStarted() {
                listener.onLoading(DataType.ALL);
            }

            @Override
            public RemarkListData request() throws Exception {
                return new CommentApi().getComments(String.valueOf(articleId), 0, 20);
            }

            @Override
            public void onApiSuccess(RemarkListData data) {
                listener.onLoaded(DataType.ALL, data == null ? 0 : data.getTotal());
            }

            @Override
            public void onApiFailure(Exception exception) {
                listener.onLoadFail(DataType.ALL, exception);
            }
        });
    }

    /**
     * Points a comment list at the comments of an article (topic = the article id, placeId the
     * comment place); its loads are reported to listener.
     */
    public static void bind(CommentListView view, long articleId, long placeId, int statusBarColor,
                            CommentListener listener) {
        view.setCommentConfig(new CommentConfig(String.valueOf(placeId), String.valueOf(articleId)), listener);
    }

    /** Points a hot-comment view at the article; the list that holds it fills it when it loads. */
    public static void bind(CommentHotView view, long articleId, int statusBarColor, CommentListener listener) {
        view.setCommentConfig(new CommentConfig(null, String.valueOf(articleId)));
    }

    /** The article has no comment yet: opens the comment input on it. */
    public static void highlight(long articleId, int color, String authorId) {
        ReplyCommentLayoutActivity.start(CallalinConfig.getContext(), null, String.valueOf(articleId));
    }
}
